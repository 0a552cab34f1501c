package edu.renvedex.DoubleToColorValue;

import edu.renvedex.base.ColorPalette;
import edu.renvedex.io.Arguments;

import java.awt.Color;

/**
 * The Main class turns a double value into a color
 */
public class Main
{
	/**
	 * The main method
	 *
	 *@param rgsArgs (the supplied arguments)
	 */
	public static void main(String[] rgsArgs)
	{
		//instantiate arg1
		Arguments arg1 = new Arguments(rgsArgs);

		//instantiate cpt1
		ColorPalette cpt1 = new ColorPalette(arg1.getValueString("sCPTPath"));
		// Keys are normalized before the optional reversal, and both happen before the lookup.
		cpt1.normalizeKeys();
		if(arg1.getValueBoolean("bReversePalette"))
		{
			cpt1.reversePalette();
		}

		//find color
		Double dValue = (arg1.getValueDouble("dValue")-arg1.getValueDouble("dMinValue"))/(arg1.getValueDouble("dMaxValue")-arg1.getValueDouble("dMinValue"));
		// Java Color components run from 0 to 255. They are printed as "red,green,blue".
		Color col1 = cpt1.findColor(dValue);

		//print results
		System.out.println(col1.getRed() + "," + col1.getGreen() + "," + col1.getBlue());
	}
}
