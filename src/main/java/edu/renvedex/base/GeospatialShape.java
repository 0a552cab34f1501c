/*
 * Reads coordinate records from a text export of a shape file and pairs each record with a row of
 * a CSV attribute table, whose path comes from swapping the file suffix. The constructor opens the
 * reader and parses the first record header, which sets the next ID and table row. Each
 * getNextShape call makes those current, collects points until a header with a different ID value
 * is parsed, then checks the filters and either returns the points or moves on to the next group.
 */
package edu.renvedex.base;

import edu.renvedex.io.Data;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

//first column record number
//second column = x coordinate
//third column = y coordinate
public class GeospatialShape
{
	private Data datDBF;
	private BufferedReader bfr1;
	private String sIDCurrent;
	private String sIDNext;
	private String sIDCol;
	private ArrayList<String[]> lstFilter;
	private int iDBFRowCurrent=-9999;
	private int iDBFRowNext=-9999;
	
	
	
	
	
	public GeospatialShape( String sShapeFilePath, String sIDCol )
	{
		datDBF=new Data( sShapeFilePath.replace( ".shp.txt", ".dbf.csv" ) );
		this.sIDCol=sIDCol;
		initialize( sShapeFilePath );
	}
	
	
	public GeospatialShape( String sShapeFilePath )
	{
		datDBF=new Data( sShapeFilePath.replace( ".shp.txt", ".dbf.csv" ) );
		// Without an explicit ID column, the entry at row 0, column index 2 names the column, or
		// column index 0 when the table has two columns or fewer.
		if ( datDBF.iCols > 2 )
			sIDCol=datDBF.rgsData[ 0 ][ 2 ];
		else
			sIDCol=datDBF.rgsData[ 0 ][ 0 ];
		initialize( sShapeFilePath );
	}
	
	
	public void addFilter( String sHeader, String sAction, String sValue )
	{
		lstFilter.add( new String[]{ sHeader, sAction, sValue } );
	}
	
	
	public ArrayList<String[]> getNextShape()
	{
		nextShape:
		while ( true )
		{
			// Part number written into every point, restarting at 1 for each shape and rising at
			// each merged header or line starting with "+".
			int i1=1;
			// closeReader sets the reader to null, also when readNextLine reaches end of file, so
			// after the last shape every call returns null.
			if ( bfr1==null ) return null;
			
			ArrayList<String[]> lst1=new ArrayList<String[]>( 10000 );
			// The ID and row parsed on the previous read become current first, so the filters
			// below test the row of the group's first record.
			sIDCurrent=sIDNext;
			iDBFRowCurrent=iDBFRowNext;
			
			//READ ALL COORDINATES FOR ONE SHAPE
			do
			{
				String sLine=readNextLine();
				
				// End of file ends the shape whatever the ID, and the points read so far are still
				// filtered and returned.
				if ( sLine==null )
					break;
				
				// A blank line comes before the next header; records whose parsed ID equals the
				// current one merge into this shape as further parts.
				if ( sLine.equals( "" ) )
				{
					sLine=readNextLine();
					if ( sLine==null )
						break;
					parseShapeID( sLine );
					i1++;
				}
				else
				{
					if ( sLine.startsWith( "+" ) )
					{
						i1++;
						sLine=sLine.replace( "+", "" );
					}
					
					sLine=sLine.replace( "(", "" );
					sLine=sLine.replace( ")", "" );
					sLine=sLine.replace( "(", "" );
					
					// With spaces and brackets gone, a line such as "(1.5,2.0)" yields x "1.5" and
					// y "2.0".
					String[] rgs2=sLine.split( "," );
					String[] rgs1=new String[ 3 ];
					rgs1[ 0 ]=Integer.toString( i1 );
					rgs1[ 1 ]=rgs2[ 0 ];
					rgs1[ 2 ]=rgs2[ 1 ];
					lst1.add( rgs1 );
				}
			}
			while ( sIDCurrent.equals( sIDNext ) );
			
			
			//APPLY FILTERS
			for ( int i=0; i < lstFilter.size(); i++ )
			{
				// A shape that fails any filter is skipped by moving on to the next one. Actions other
				// than "equals" and "notequals" are ignored.
				if ( lstFilter.get( i )[ 1 ].equals( "equals" ) )
				{
					if ( !datDBF.getString( iDBFRowCurrent, lstFilter.get( i )[ 0 ] ).equals( lstFilter.get( i )[ 2 ] ) )
						continue nextShape;
				}
				else if ( lstFilter.get( i )[ 1 ].equals( "notequals" ) )
				{
					if ( datDBF.getString( iDBFRowCurrent, lstFilter.get( i )[ 0 ] ).equals( lstFilter.get( i )[ 2 ] ) )
						continue nextShape;
				}
			}
			
			
			return lst1;
		}
	}
	
	
	public String getCurrentShapeID()
	{
		// sIDCurrent stays null until getNextShape has run once.
		return sIDCurrent.replace( " ", " " );
	}
	
	
	public void closeReader()
	{
		try
		{
			if ( bfr1!=null )
				bfr1.close();
			bfr1=null;
		}
		catch ( IOException e )
		{
			
		}
	}
	
	
	private void initialize( String sShapeFilePath )
	{
		try
		{
			bfr1=new BufferedReader( new FileReader( sShapeFilePath ) );
		}
		catch ( FileNotFoundException e )
		{
			throw new IllegalArgumentException( "Shape file not found: " + sShapeFilePath, e );
		}
		
		// INITIALIZE: GET FIRST SHAPEID
		String sLine;
		do
		{
			sLine=readNextLine();
			if ( sLine==null )
			{
				closeReader();
				break;
			}
		}
		while ( !sLine.startsWith( "Shape:" ) );
		if ( sLine!=null )
			parseShapeID( sLine );
		
		lstFilter=new ArrayList<String[]>();
	}
	
	
	private void parseShapeID( String sLine )
	{
		// A header such as "Shape:5" splits on ":" into "Shape" and "5", giving table row 6; "("
		// also becomes ":", which cuts off text after the number.
		iDBFRowNext=Integer.parseInt( sLine.replace( " ", ":" ).replace( "(", ":" ).split( ":" )[ 1 ] ) + 1;
		sIDNext=datDBF.getString( iDBFRowNext, sIDCol );
		readNextLine();	// EMPTY LINE
		readNextLine();
	}
	
	
	private String readNextLine()
	{
		try
		{
			// Spaces are stripped from every line; at end of stream readLine gives null, replace
			// throws, and the catch closes the reader and returns null.
			return bfr1.readLine().replace( " ", "" );
		}
		catch ( Exception e )
		{
			closeReader();
			return null;
		}
	}
}
