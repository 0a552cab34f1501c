/*
 * Graph node identified by an integer ID, with inherited properties.
 */
package edu.renvedex.base;

public class GraphVertex extends PropertyVersion1
{
	public int iID;
	
	public GraphVertex( int iID )
	{
		this.iID=iID;
	}
}
