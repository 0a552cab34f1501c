/*
 * Paired lists for one metric; index k of each X list matches index k of its Y list.
 */
package edu.renvedex.LoadRatesOfChange;

import java.util.ArrayList;

public class RateData
{
	public ArrayList<Double> lstCX, lstCY, lstEX, lstEY;
	
	public RateData()
	{
		lstCX = new ArrayList<Double>(1000);
		lstCY = new ArrayList<Double>(1000);
		lstEX = new ArrayList<Double>(1000);
		lstEY = new ArrayList<Double>(1000);
	}
}
