package edu.renvedex.SmoothRangeBCI;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class smoothes the occurrences of a given species.
 *
 */
public class SmoothOccurrences {

	/////////////////////
	//
	//OBJECTS
	//
	/////////////////////
	
	private TreeMap<Double, ArrayList<Point2D.Double>> mapXCoordinates;
	private ArrayList<Line2D.Double> lstEdges;
	private ArrayList<Point2D.Double> lstDoubleCounts;
	private double dResolution;
	private double dRadius;
	private double dRadius2;
	/**
	 * Caches whether each grid corner lies within dRadius of an occurrence, so a corner shared by
	 * neighbouring boxes is tested once.
	 */
	private Map<Point2D.Double, Boolean> map1;
	/**
	 * Caches crossing points by box side in both directions, so adjacent boxes get the identical
	 * point and traced edges join exactly.
	 */
	private Map<Line2D.Double, Point2D.Double> map2;
	private ArrayList<Point2D.Double> lstUsedBoxes;
	private double dRound;
	private ArrayList<Point2D.Double> lstOccurrences;
	private double dXMin;
	private double dXMax;
	private double dYMin;
	private double dYMax;
	private double[] rgdBounds;
	private String sSpecies;

	/////////////////////
	//
	//CONSTRUCTOR
	//
	/////////////////////
	
	/**
	 * Constructor for class.
	 */
	public SmoothOccurrences(String sSpecies, double dRadius, double dResolution, ArrayList<Point2D.Double> lstOccurrences,
			double dXMin, double dXMax, double dYMin, double dYMax)
	{
		//OBJECTS
		this.sSpecies = sSpecies;
		// Coordinates are rounded to six decimals so repeated additions of dResolution produce
		// equal keys; Point2D equality compares exact doubles.
		this.dRound = 1000000;
		this.lstOccurrences = lstOccurrences;
		this.dResolution = dResolution;
		this.dRadius = dRadius;
		this.dRadius2 = dRadius*dRadius; //squared radius
		this.dXMin = dXMin;
		this.dXMax = dXMax;
		this.dYMin = dYMin;
		this.dYMax = dYMax;
				
		//STEP 1B: Load bounds
		lstDoubleCounts = new ArrayList<Point2D.Double>(100);
		lstEdges = new ArrayList<Line2D.Double>(1000);
		// Needs lstOccurrences and dRadius assigned first.
		loadBounds();
	}
	
	/////////////////////
	//
	//GETTERS & SETTERS
	//
	/////////////////////
	
	/**
	 * Get smoothed range as an arraylist.
	 */
	public ArrayList<Line2D.Double> getSmoothedRangeList()
	{
		return this.lstEdges;
	}
	
	/**
	 * Get smoothed range in string format for writing to file.
	 */
	public String[][] getSmoothedRangeArray()
	{
		//OBJECT
		int iVertices = 2;
		
		//STEP 1: Count vertices
		for(int i = 1; i < lstEdges.size(); i++)
		{
			Point2D.Double pnt2 = (Point2D.Double) lstEdges.get(i).getP1();
			Point2D.Double pnt1 = (Point2D.Double) lstEdges.get(i-1).getP2();
			if(pnt2.x == pnt1.x && pnt2.y == pnt1.y)
			{
				iVertices++;
			}
			else
			{
				iVertices = iVertices + 2;
			}
		}
		
		//OBJECTS
		String[][] rgsOut = new String[iVertices][1];
		int iPolygon = 0;
		// Throws if no edges were traced, since get(0) needs at least one.
		rgsOut[0][0] = sSpecies + "," +  iPolygon + "," + lstEdges.get(0).x1 + "," + lstEdges.get(0).y1;
		rgsOut[1][0] = sSpecies + "," +  iPolygon + "," + lstEdges.get(0).x2 + "," + lstEdges.get(0).y2;
		
		//STEP 2: Load array
		int iRow = 2;
		for(int i = 1; i < lstEdges.size(); i++)
		{
			Point2D.Double pnt2 = (Point2D.Double) lstEdges.get(i).getP1();
			Point2D.Double pnt1 = (Point2D.Double) lstEdges.get(i-1).getP2();
			if(pnt2.x == pnt1.x && pnt2.y == pnt1.y)
			{
				rgsOut[iRow][0] = sSpecies + "," +  iPolygon + "," + lstEdges.get(i).x2 + "," + lstEdges.get(i).y2;
				iRow++;
			}
			else
			{
				iPolygon++;
				rgsOut[iRow][0] = sSpecies + "," +  iPolygon + "," + lstEdges.get(i).x1 + "," + lstEdges.get(i).y1;
				iRow++;
				rgsOut[iRow][0] = sSpecies + "," +  iPolygon + "," + lstEdges.get(i).x2 + "," + lstEdges.get(i).y2;
				iRow++;
			}
		}
		
		return rgsOut;
	}
	
	/////////////////////
	//
	//ALGORITHMS
	//
	/////////////////////
	
	/**
	 * Smooth occurrences for a given species.
	 */
	public void loadSmoothedRange()
	{
		// Capacity is the cell count of the region, e.g. 1000*500/(2*2) = 125000.
		this.lstUsedBoxes = new ArrayList<Point2D.Double>((int) Math.abs((dXMax-dXMin)*(dYMax-dYMin)/(dResolution*dResolution)));
		this.map1 = new HashMap<Point2D.Double, Boolean>();
		this.map2 = new HashMap<Line2D.Double, Point2D.Double>();
		
		//STEP 1: Iterate over region
		for(double dX = dXMin - 2*dResolution - dRadius; dX <= dXMax + 2*dResolution + dRadius; dX = dX + dResolution)
		{
			for(double dY = dYMax + 2*dResolution + dRadius; dY >= dYMin - 2*dResolution - dRadius; dY = dY - dResolution)
			{
				dX = round(dX, dRound);
				dY = round(dY, dRound);
				
				//create box corners
				Point2D.Double[] rgp1 = new Point2D.Double[4];
				rgp1[0] = new Point2D.Double(dX,dY);
				rgp1[1] = new Point2D.Double(dX,round(dY - dResolution, dRound));
				rgp1[2] = new Point2D.Double(round(dX + dResolution, dRound),round(dY - dResolution, dRound));
				rgp1[3] = new Point2D.Double(round(dX + dResolution, dRound),dY);
				
				//STEP 2: Find edge
				Line2D.Double lin1 = findEdge(rgp1, new Point2D.Double(-9999,-9999));
				
				//edge found
				if(lin1 != null)
				{
					//add edge to list of polygon edges
					lstEdges.add(lin1);
					
					//update terminate point
					double dXPolyStart = lin1.x1;
					double dYPolyStart = lin1.y1;
					boolean bTerminate = false;
					
					//search toward terminate point
					do
					{
						//find next box along polygon edge
						rgp1 = findNextBox(rgp1, lin1.y2, lin1.x2);
						
						//find edge on next box
						lin1 = findEdge(rgp1, new Point2D.Double(lin1.x2,lin1.y2));
						
						//edge found
						if(lin1 == null)
						{
							System.out.println("ERROR: loadPolygon.");
							break;
						}
						else
						{
							//add edge to list of polygon edges
							lstEdges.add(lin1);
						}
						
						//check termination criterion
						if(lin1.y2 == dYPolyStart && lin1.x2 == dXPolyStart)
						{
							bTerminate = true;
						}
						
					}while(!bTerminate); //if polygon started, terminate polygon
					
				}
			}
		}
	}

	/**
	 * Method to find crossing point along a line segment.
	 */
	private Point2D.Double findCrossingPoint(Point2D.Double pnt1, Point2D.Double pnt2, boolean bPoint1)
	{
		//OBJECT
		Point2D.Double pnt3 = null;
		// Bisection over five tests; the returned point lies within 1/32 of the side length of the
		// crossing, 0.0625 units for a side of 2. Assumes one crossing per side.
		double d1 = 0.5;
		int iValue;
		if(bPoint1)
		{
			iValue = 1;
		}
		else
		{
			iValue = 0;
		}
		
		//STEP 1: Loop until crossing point found
		for(int i = 1; i <= 5; i++)
		{
			// On a vertical side x is copied exactly, and on a horizontal side y, which
			// findNextBox's equality tests depend on.
			pnt3 = new Point2D.Double(pnt1.x + d1*(pnt2.x - pnt1.x), pnt1.y + d1*(pnt2.y - pnt1.y));
			int i1 = checkDiskIntersection(pnt3);
			if(i1 == iValue)
			{
				d1 = d1 + 1/Math.pow(2,i+1);
			}
			else
			{
				d1 = d1 - 1/Math.pow(2,i+1);
			}
		}
		
		//STEP 2: Return
		return pnt3;
	}
	
	/**
	 * Method to find edge on given box.
	 */
	private Line2D.Double findEdge(Point2D.Double[] rgpBox, Point2D.Double pntStart)
	{
		//STEP 1: Check that box not already used or double-counted
		if(lstUsedBoxes.contains(rgpBox[0]))
		{
			return null;
		}
		
		//STEP 2: Find which corners exist in disk
		boolean[] rgb1 = new boolean[4];
		for(int i = 0; i < 4; i++)
		{
			if(map1.containsKey(rgpBox[i]))
			{
				rgb1[i] = map1.get(rgpBox[i]);
			}
			else
			{
				if(checkDiskIntersection(rgpBox[i]) == 1)
				{
					rgb1[i] = true;
					map1.put(rgpBox[i], true);
				}
				else
				{
					rgb1[i] = false;
					map1.put(rgpBox[i], false);
				}
			}
		}
		
		//STEP 4: Find crossing points
		ArrayList<Point2D.Double> lst1 = new ArrayList<Point2D.Double>(4);
		for(int i = 1; i < 4; i++)
		{
			for(int j = 0; j < i; j++)
			{
				// Skips the diagonals 0-2 and 1-3, so only the four sides are checked, in the
				// order left, bottom, top, right.
				if(i-j != 2)
				{
					if(rgb1[i] ^ rgb1[j])
					{
						Point2D.Double pnt1;
						if(map2.containsKey(new Line2D.Double(rgpBox[i],rgpBox[j])))
						{
							pnt1 = map2.get(new Line2D.Double(rgpBox[i],rgpBox[j]));
						}
						else if(map2.containsKey(new Line2D.Double(rgpBox[j],rgpBox[i])))
						{
							pnt1 = map2.get(new Line2D.Double(rgpBox[j],rgpBox[i]));
						}
						else
						{
							pnt1 = findCrossingPoint(rgpBox[i], rgpBox[j], rgb1[i]);
							map2.put(new Line2D.Double(rgpBox[i],rgpBox[j]), pnt1);
							map2.put(new Line2D.Double(rgpBox[j],rgpBox[i]), pnt1);
						}
						lst1.add(pnt1);
					}
				}
			}
		}
		
		//STEP 5: Determine edge
		
		//no crossing points found
		if(lst1.size() == 0)
		{
			return null;
		}
		
		//two vertices found
		if(lst1.size() == 2)
		{
			//mark box as used
			lstUsedBoxes.add(rgpBox[0]);
				
			//no start vertex
			if(pntStart.y == -9999)
			{
				return new Line2D.Double(lst1.get(0),lst1.get(1));
			}
			//return line starting from previous end vertex
			else
			{
				// The edge must start at the previous end vertex, matched within 1e-8, and run to
				// the other crossing.
				if(Math.abs(lst1.get(0).y - pntStart.y) < 0.00000001 && Math.abs(lst1.get(0).x - pntStart.x) < 0.00000001)
				{
					return new Line2D.Double(pntStart, lst1.get(1));
				}
				else
				{
					return new Line2D.Double(pntStart, lst1.get(0));
				}
			}
		}
		
		//four vertices found
		if(lst1.size() == 4)
		{
			//no start vertex
			if(pntStart.y == -9999)
			{
				//ensure only one start point per box
				if(lstDoubleCounts.contains(rgpBox[0]))
				{
					return null;
				}
				else
				{
					lstDoubleCounts.add(rgpBox[0]);
					// Pairs left with bottom and top with right, as in findEdgeFourVertices.
					return new Line2D.Double(lst1.get(0),lst1.get(1));
				}
			}
			else
			{	
				if(lstDoubleCounts.contains(rgpBox[0]))
				{
					//mark box as used
					lstUsedBoxes.add(rgpBox[0]);
				}
				else
				{
					lstDoubleCounts.add(rgpBox[0]);
				}
				return findEdgeFourVertices(lst1, pntStart);
			}
		}
		
		//other # of vertices found
		else
		{
			System.out.println("ERROR: " + lst1.size() + " crossing points.");
			return null;
		}
	}
	
	/**
	 * Method to find edge in the case with four vertices with a specified start point.
	 */
	private Line2D.Double findEdgeFourVertices(ArrayList<Point2D.Double> lst1, Point2D.Double pntStart)
	{
		// Stays -9999 when pntStart matches none of the crossings.
		int i1 = -9999;
		for(int i = 0; i < 4; i++)
		{
			if(Math.abs(lst1.get(i).y - pntStart.y) < 0.00000001 && Math.abs(lst1.get(i).x - pntStart.x) < 0.00000001)
			{
				i1 = i;
				break;
			}
		}
		if(i1 == 0)
		{
			return new Line2D.Double(pntStart, lst1.get(1));
		}
		else if(i1 == 1)
		{
			return new Line2D.Double(pntStart, lst1.get(0));
		}
		else if(i1 == 2)
		{
			return new Line2D.Double(pntStart, lst1.get(3));
		}
		else if (i1 == 3)
		{
			return new Line2D.Double(pntStart, lst1.get(2));
		}
		else
		{
			System.out.println("ERROR: findEdgeFourVertices");
			return null;
		}
	}
	
	/**
	 * Method to find next box given current end point of polygon edge.
	 */
	private Point2D.Double[] findNextBox(Point2D.Double[] pntBox, double dY, double dX)
	{
		//OBJECTS
		double dY1 = 0;
		double dX1 = 0;
		
		//STEP 1: Find next box coordinates
		//previous end point along left or right edge of box
		if(dX == pntBox[0].x)
		{
			dX1 = dX - dResolution;
			dY1 = pntBox[0].y;
		}
		else if(dX == pntBox[2].x)
		{
			dX1 = dX;
			dY1 = pntBox[0].y;
		}
		//previous end point along top or bottom edge of box
		else if(dY == pntBox[0].y)
		{
			dY1 = dY + dResolution;
			dX1 = pntBox[0].x;
		}
		else if (dY == pntBox[1].y)
		{
			dY1 = dY;
			dX1 = pntBox[0].x;
		}
		else
		{
			System.out.println("ERROR: findNextBox");
		}
		
		//STEP 2: Create next box
		//apply round to correct annoying floating point issues
		dX1 = round(dX1, dRound);
		dY1 = round(dY1, dRound);
		
		Point2D.Double[] rgp1 = new Point2D.Double[4];
		rgp1[0] = new Point2D.Double(dX1,dY1);
		rgp1[1] = new Point2D.Double(dX1,round(dY1 - dResolution, dRound));
		rgp1[2] = new Point2D.Double(round(dX1 + dResolution, dRound),round(dY1 - dResolution, dRound));
		rgp1[3] = new Point2D.Double(round(dX1 + dResolution, dRound),dY1);
		
		return rgp1;
	}
	
	/**
	 * Round method for floating point issues.
	 */
	private double round(double dNumber, double dPlaces)
	{
		// Math.round gives a long, e.g. 3.9999999999 with 1e6 becomes 4.0.
		return Math.round(dNumber * dPlaces)/dPlaces;
	}
	
	/**
	 * Method to determine bounds.
	 */
	private void loadBounds()
	{
		//OBJECTS
		rgdBounds = new double[4]; //format is Xmin, Xmax, Ymin, Ymax
		rgdBounds[0] = 9999999999999d;
		rgdBounds[1] = -9999999999999d;
		rgdBounds[2] = 9999999999999d;
		rgdBounds[3] = -9999999999999d;
		mapXCoordinates = new TreeMap<Double, ArrayList<Point2D.Double>>();
		ArrayList<Point2D.Double> lst1;
		
		for(int i = 0; i < lstOccurrences.size(); i++)
		{
			Point2D.Double pnt1 = lstOccurrences.get(i);
			
			//bound based on Xmin
			if(pnt1.x < rgdBounds[0])
			{
				rgdBounds[0] = pnt1.x;
			}
			
			//bound based on Xmax
			if(pnt1.x > rgdBounds[1])
			{
				rgdBounds[1] = pnt1.x;
			}
			
			//bound based on Ymin
			if(pnt1.y < rgdBounds[2])
			{
				rgdBounds[2] = pnt1.y;
			}
			
			//bound based on Ymax
			if(pnt1.y > rgdBounds[3])
			{
				rgdBounds[3] = pnt1.y;
			}
			
			//add to tree map
			if(mapXCoordinates.containsKey(pnt1.x))
			{
				lst1 = mapXCoordinates.get(pnt1.x);
				lst1.add(pnt1);
			}
			else
			{
				lst1 = new ArrayList<Point2D.Double>();
				lst1.add(pnt1);
			}
			mapXCoordinates.put(pnt1.x, lst1);
		}
		
		//adjust bounds for radius
		rgdBounds[0] = rgdBounds[0] - dRadius;
		rgdBounds[1] = rgdBounds[1] + dRadius;
		rgdBounds[2] = rgdBounds[2] - dRadius;
		rgdBounds[3] = rgdBounds[3] + dRadius;

	}
	
	/**
	 * Method to check if point intersects with disk.
	 * 
	 * 0 = does not intersect, 1 = intersects
	 */
	private int checkDiskIntersection(Point2D.Double pnt1)
	{
		//STEP 1: Check bounds
		if(pnt1.x < rgdBounds[0])
		{
			return 0;
		}
		if(pnt1.x > rgdBounds[1])
		{
			return 0;
		}
		if(pnt1.y < rgdBounds[2])
		{
			return 0;
		}
		if(pnt1.y > rgdBounds[3])
		{
			return 0;
		}
			
		//STEP 2: Check each occurrence point for those too low
		double dX0 = pnt1.x;
		double dX = 0;
		if(dX0 >= mapXCoordinates.firstKey())
		{
			for(dX = mapXCoordinates.floorKey(dX0); dX0 - dX <= dRadius; dX = mapXCoordinates.lowerKey(dX))
			{
				ArrayList<Point2D.Double> lst1 = mapXCoordinates.get(dX);
				for(int i = 0; i < lst1.size(); i++)
				{
					Point2D.Double pnt2 = lst1.get(i);
					if(pnt1.distanceSq(pnt2) <= dRadius2)
					{
						return 1;
					}
				}
				// lowerKey would return null past the first key and fail on unboxing, so the scan
				// stops here.
				if(dX == mapXCoordinates.firstKey())
				{
					break;
				}
			}
		}
		
		//STEP 3: Check each occurrence point for those too high
		if(dX0 <= mapXCoordinates.lastKey())
		{
			for(dX = mapXCoordinates.ceilingKey(dX0); dX - dX0 <= dRadius; dX = mapXCoordinates.higherKey(dX))
			{
				ArrayList<Point2D.Double> lst1 = mapXCoordinates.get(dX);
				for(int i = 0; i < lst1.size(); i++)
				{
					Point2D.Double pnt2 = lst1.get(i);
					if(pnt1.distanceSq(pnt2) <= dRadius2)
					{
						return 1;
					}
				}
				// higherKey would return null past the last key, so the scan ends here.
				if(dX == mapXCoordinates.lastKey())
				{
					return 0;
				}
			}
		}
		else
		{
			return 0;
		}
		
		
		return 0;
	}
	
	/**
	 * OLD METHOD FOR CHECKING DISK INTERSECTION.
	 */
	@SuppressWarnings("unused")
	private int checkDiskIntersection0(Point2D.Double pnt1)
	{
		
		for(int i = 0; i < lstOccurrences.size(); i++)
		{
			Point2D.Double pnt2 = lstOccurrences.get(i);
			if(pnt1.distanceSq(pnt2) <= dRadius2)
			{
				return 1;
			}
		}
		
		return 0;
	}
}
