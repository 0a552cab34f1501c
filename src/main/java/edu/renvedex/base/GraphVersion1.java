/*
 * Keeps a graph in hash maps keyed by integer IDs: vertices, edges, edges by a "start,end" key,
 * and each vertex's set of touching edge IDs. addEdge keeps all four in step and registers missing
 * endpoints; removeEdge drops the edge entries but leaves vertices in place.
 */
package edu.renvedex.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GraphVersion1 extends PropertyVersion1
{
	protected HashMap<Integer, GraphVertex> mapVertex=new HashMap<Integer, GraphVertex>( 5000 );
	protected HashMap<Integer, GraphEdge> mapEdge=new HashMap<Integer, GraphEdge>( 500000 );
	/**
	 * The key is direction-sensitive, and a later edge with the same endpoints replaces the
	 * earlier one here while both stay in mapEdge.
	 */
	protected HashMap<String, GraphEdge> mapEdgeSpanning=new HashMap<String, GraphEdge>( 500000 );
	private HashMap<Integer, HashSet<Integer>> mapEdges=new HashMap<Integer, HashSet<Integer>>( 500000 );
	
	

	
	@Override
	public GraphVersion1 clone()
	{
		GraphVersion1 gphOut=new GraphVersion1();
		// The copy shares the same map objects, so changes through either graph show in both.
		gphOut.mapVertex=this.mapVertex;
		gphOut.mapEdge=this.mapEdge;
		gphOut.mapEdgeSpanning=this.mapEdgeSpanning;
		gphOut.mapEdges=this.mapEdges;
		gphOut.mapPropertyDouble=this.mapPropertyDouble;
		gphOut.mapPropertyString=this.mapPropertyString;
		gphOut.mapPropertyTime=this.mapPropertyTime;
		gphOut.mapPropertyBoolean=this.mapPropertyBoolean;
		return gphOut;
	}
	

	public void addEdge( GraphEdge edg1 )
	{
		mapEdge.put( edg1.iID, edg1 );
		mapEdgeSpanning.put( Integer.toString( edg1.vtxStart.iID ) + "," + Integer.toString( edg1.vtxEnd.iID ), edg1 );
		// An existing vertex with the same ID is kept, not replaced by the edge's endpoint object.
		if ( !mapVertex.containsKey( edg1.vtxStart.iID ) ) mapVertex.put( edg1.vtxStart.iID, edg1.vtxStart );
		if ( !mapVertex.containsKey( edg1.vtxEnd.iID ) ) mapVertex.put( edg1.vtxEnd.iID, edg1.vtxEnd );
		
		if ( !mapEdges.containsKey( edg1.vtxStart.iID ) ) mapEdges.put( edg1.vtxStart.iID, new HashSet<Integer>() );
		if ( !mapEdges.containsKey( edg1.vtxEnd.iID ) ) mapEdges.put( edg1.vtxEnd.iID, new HashSet<Integer>() );	

		// Both endpoints list the edge; a loop with equal IDs is listed once.
		mapEdges.get( edg1.vtxStart.iID ).add( edg1.iID );
		mapEdges.get( edg1.vtxEnd.iID ).add( edg1.iID );
	}
	
	
	public void removeEdge( int iEdgeID )
	{
		// The ID must be present; otherwise edg1 is null and the next line throws.
		GraphEdge edg1=mapEdge.get( iEdgeID );
		mapEdgeSpanning.remove( Integer.toString( edg1.vtxStart.iID ) + "," + Integer.toString( edg1.vtxEnd.iID ) );
		
		mapEdges.get( edg1.vtxStart.iID ).remove( iEdgeID );
		mapEdges.get( edg1.vtxEnd.iID ).remove( iEdgeID );
		
		mapEdge.remove( iEdgeID );
	}
	
	
	public HashSet<Integer> getEdges( int iVertexID )
	{
		// Returns the live set, or null for an ID never added.
		return mapEdges.get( iVertexID );
	}
	
	
	public void addVertex( GraphVertex vtx1 )
	{
		mapVertex.put( vtx1.iID, vtx1 );
		// Any existing edge set for this ID is replaced by an empty one.
		mapEdges.put( vtx1.iID, new HashSet<Integer>() );
	}
	
	
	public GraphEdge getEdge( int iEdgeID )
	{
		return mapEdge.get( iEdgeID );
	}
	
	
	public GraphEdge getEdge( int iVertexIDStart, int iVertexIDEnd )
	{
		return mapEdgeSpanning.get( Integer.toString( iVertexIDStart ) + "," + Integer.toString( iVertexIDEnd ) );
	}
	
	
	public GraphVertex getVertex( int iVertexID )
	{
		return mapVertex.get( iVertexID );
	}
	
	
	public ArrayList<Integer> getEdges()
	{
		return new ArrayList<Integer>( mapEdge.keySet() );
	}
	
	
	public ArrayList<Integer> getVertices()
	{
		return new ArrayList<Integer>( mapVertex.keySet() );
	}
	
	
	public int getVertexCount()
	{
		return mapVertex.size();
	}
	
	
	public ArrayList<Double> getVertexProperties( String sProperty )
	{
		ArrayList<Double> lstOut=new ArrayList<Double>( mapVertex.size() );
		// Values follow the map's iteration order, not ID order.
		for ( int i : mapVertex.keySet() )
			lstOut.add( mapVertex.get( i ).getDouble( sProperty ) );
		return lstOut;
	}
	
	
	public ArrayList<Double> getEdgeProperties( String sProperty )
	{
		ArrayList<Double> lstOut=new ArrayList<Double>( mapEdge.size() );
		for ( int i : mapEdge.keySet() )
			lstOut.add( mapEdge.get( i ).getDouble( sProperty ) );
		return lstOut;
	}
}
