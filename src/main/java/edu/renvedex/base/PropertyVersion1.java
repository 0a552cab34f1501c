package edu.renvedex.base;

import java.util.HashMap;

/**
 * Named properties in four typed maps; a put overwrites the property of the same name and type.
 */
public class PropertyVersion1
{
	public HashMap_ExtendedVersion1<String> mapPropertyDouble=new HashMap_ExtendedVersion1<String>();
	public HashMap<String, String> mapPropertyString=new HashMap<String, String>();
	public HashMap<String, Time> mapPropertyTime=new HashMap<String, Time>();
	public HashMap<String, Boolean> mapPropertyBoolean=new HashMap<String, Boolean>();
	
	public void put( String sProperty, double dValue )
	{
		mapPropertyDouble.put( sProperty, dValue );
	}
	
	public void put( String sProperty, String sValue )
	{
		mapPropertyString.put( sProperty, sValue );
	}
	
	public void put( String sProperty, Time timValue )
	{
		mapPropertyTime.put( sProperty, timValue );
	}
	
	public void put( String sProperty, boolean bValue )
	{
		mapPropertyBoolean.put( sProperty, bValue );
	}
	
	/**
	 * Adds to the property, which starts at the value added if absent.
	 */
	public void putSum( String sProperty, double dValue )
	{
		mapPropertyDouble.putSum( sProperty, dValue );
	}
	
	/**
	 * NaN for an absent property.
	 */
	public double getDouble( String sProperty )
	{
		return mapPropertyDouble.getOrDefault( sProperty, Double.NaN );
	}
	
	public String getString( String sProperty )
	{
		return mapPropertyString.get( sProperty );
	}
	
	public Time getTime( String sProperty )
	{
		return mapPropertyTime.get( sProperty );
	}
	
	/**
	 * False for an absent property.
	 */
	public boolean getBoolean( String sProperty )
	{
		return mapPropertyBoolean.getOrDefault( sProperty, false );
	}
}
