/*
 * Checks MESS against an independent recomputation. Initialization fills a one-degree raster with
 * lat*lon, samples cells from every third row and column shifted by 0.1, builds a MESS from those
 * samples and loads it over the same raster. The test then counts, for each cell, the samples
 * strictly below its value, rebuilds the expected score with the same four-way split and compares
 * cell by cell.
 */
package edu.renvedex.unittested.sdm;

import com.google.common.collect.Range;

import edu.renvedex.unittested.geospatial.GeospatialRaster;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class MESSTest
	{
	private MESS mess;
	private double[] values;
	private GeospatialRaster raster;
	
	public MESSTest()
		{
		this.initialize();
		}
	private void initialize()
		{
		this.raster = 
			new GeospatialRaster(
			1.0D, 1.0D, 
			Range.closed(41.5D, 55.5D), Range.closed(-120.5D, -100.5D), 
			"Raster1", "Raster1Units");

		for (double dLat = 42.0D ; dLat < 55.5D ; dLat+=1.0D)
			{
			for (double dLon = -120.0D ; dLon < -100.5D ; dLon+=1.0D)
				{		
				this.raster.put(dLat, dLon, dLat * dLon);
				}
			}
		
		GeospatialRaster.CellIterator itr = this.raster.new CellIterator();
		ArrayList<Double> list = new ArrayList<Double>();
		
		while (itr.hasNext())
			{
			GeospatialRaster.Cell cll = itr.next();
			
			if (cll.iLat % 3 == 0)
				{
				if (cll.iLon % 3 == 0)
					{
					// The 0.1 shift keeps samples off the integer cell values, so no cell ties a
					// sample and the strict count below is unambiguous.
					list.add(cll.dLat * cll.dLon + 0.1);
					}
				}
			}
		
		this.values = new double[list.size()];
		
		for (int i = 0 ; i < list.size(); i++)
			{
			this.values[i] = list.get(i);
			}
		
		this.mess = new MESS(this.raster, this.values);
		this.mess.loadMESS(this.raster);
		}
	@Test
	public void getMESS_MESSGotten_MESSCorrect() 
		{
		double dF;
		
		Arrays.sort(this.values);		
		double dMin = this.values[0];
		double dMax = this.values[this.values.length - 1];
		
		GeospatialRaster.CellIterator itr = this.raster.new CellIterator();
		while (itr.hasNext())
			{
			GeospatialRaster.Cell cll = itr.next();
			dF = 0.0D;

			for(int i = 0 ; i < this.values.length; i++)
				{
				if (this.values[i] < cll.dValue)
					{
					dF = dF + 1.0D;
					}
				}

			// Percent below on a 0-100 scale: 30 of 100 samples below gives 30, so the target is
			// 60, matching 100*(2*0.3) in MESS.
			dF = 100.0D * (dF / this.values.length);
			
			double dTarget = Double.NaN;
			
			if (dF == 0.0D)
				{
				dTarget = 100.0D * ((cll.dValue - dMin) / (dMax - dMin));
				}
			else if (dF > 0.0D && dF <= 50.0D)
				{
				dTarget = 2.0D * dF;
				}
			else if (dF > 50.0D && dF < 100.0D)
				{
				dTarget = 2.0D * (100.0D - dF);
				}
			else if (dF == 100.0D)
				{
				dTarget = 100.0D * ((dMax - cll.dValue) / (dMax - dMin));
				}
			 
			Assert.assertEquals(dTarget, this.mess.get(cll.dLat, cll.dLon), 0.000000001D);
			}
		}
	}
