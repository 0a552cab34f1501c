/*
 * Edge joining a start and end vertex under an integer ID, with inherited properties.
 */
package edu.renvedex.base;

public class GraphEdge extends PropertyVersion1
{
	public GraphVertex vtxStart;
	public GraphVertex vtxEnd;
	public int iID;
	
	public GraphEdge( GraphVertex vtxStart, GraphVertex vtxEnd, int iID )
	{
		this.vtxStart=vtxStart;
		this.vtxEnd=vtxEnd;
		this.iID=iID;
	}
}
