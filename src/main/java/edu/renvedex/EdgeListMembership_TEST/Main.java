package edu.renvedex.EdgeListMembership_TEST;

import edu.renvedex.base.PolygonEdge;

import java.util.ArrayList;

public class Main 
{
	public static void main(String[] rgsArgs)
	{		
		ArrayList<PolygonEdge> lstEdges = new ArrayList<PolygonEdge>();
		
		//edge that is added to the list
		PolygonEdge edg1 = new PolygonEdge(70.0, 80.0, 120.0, 130.0);
		// The first print checks the instance that was stored; the second checks an edge that was
		// never added, so its result depends on how PolygonEdge defines equality.
		lstEdges.add(edg1);
		
		//edge that is not added to the list
		PolygonEdge edg2 = new PolygonEdge(80.0, 77.0, 130.0, 120.0);		
		
		System.out.println(lstEdges.contains(edg1));
		
		System.out.println(lstEdges.contains(edg2));
	}
}
