/*
 * Builds a color scale from a lookup table whose rows each hold two value-and-RGB stops, and
 * answers a color for any value by interpolating between stored stops. The constructor fills the
 * sorted map with stop values rescaled to 0..1. normalizeKeys, reversePalette and
 * centerPaletteOnZero each replace the map with rewritten keys, so findColor uses whichever
 * mapping ran last.
 */
package edu.renvedex.base;

import edu.renvedex.io.FileIO;

import java.awt.Color;
import java.util.HashMap;
import java.util.TreeMap;

public class ColorPalette {
	/**
	 * Kept sorted by key so that floorKey and ceilingKey can find the two stops around a value.
	 */
	public TreeMap<Double, Color> mapColor;
	
	public ColorPalette(String sPalettePath){
		double dMin = 1e21;
		double dMax = -1e21;

		String[][] rgsLUT = FileIO.readFile(sPalettePath, "fdsaesdsdfsd");
		
		for(int i = 0; i < rgsLUT.length; i++){
			if(!rgsLUT[i][0].startsWith("#")){
				// The collapsed text is written back into the array, so the second pass splits the
				// same cleaned line.
				rgsLUT[i][0] = rgsLUT[i][0].trim().replaceAll(" +", " ");
				
				String[] rgsLUTLine = rgsLUT[i][0].split(" ");
				// A row needs eight fields: value, red, green and blue for each of its two stops.
				// With fewer space-separated fields the row is split on tabs instead.
				if(rgsLUTLine.length < 8){
					rgsLUTLine = rgsLUT[i][0].split("\t");
				}
				
				try{
					// j takes 0 and 4, the value column of each stop. A parse error ends that
					// row's scan silently.
					for(int j = 0; j < 8; j+=4){
						double dValue = Double.parseDouble(rgsLUTLine[j]);
						if(dValue < dMin) dMin = dValue;
						if(dValue > dMax) dMax = dValue;
					}
				}
				catch(Exception e){}
			}
		}
		
		double dRange = dMax - dMin;
		mapColor = new TreeMap<Double, Color>();
		
		for(int i = 0; i < rgsLUT.length; i++){
			if(!rgsLUT[i][0].startsWith("#")){
				String[] rgsLUTLine = rgsLUT[i][0].split(" ");
				if(rgsLUTLine.length < 8){
					rgsLUTLine = rgsLUT[i][0].split("\t");
				}
				
				try{
					for(int j = 0; j < 8; j+=4){
						double dValue = Double.parseDouble(rgsLUTLine[j]);
						// Stop values ranging from -10 to 30 give dRange 40, so the value 10
						// becomes key 0.5.
						dValue = (dValue - dMin) / dRange;
						// When two stops share a value, the first one read keeps its color.
						// Channels are divided by 255 into 0..1 floats.
						if(!mapColor.containsKey(dValue)){
							mapColor.put(dValue, new Color(
								(float) (Float.parseFloat(rgsLUTLine[j+1]) / 255.0), 
								(float) (Float.parseFloat(rgsLUTLine[j+2]) / 255.0), 
								(float) (Float.parseFloat(rgsLUTLine[j+3]) / 255.0)
							));
						}
					}
				}
				catch(Exception e){}
			}
		}
	}
	
	/**
	 * Stretches the keys so the smallest becomes 0 and the largest 1, e.g. 0.2, 0.6, 1.0 become 0,
	 * 0.5, 1. With only one key the division is 0/0 and the key becomes NaN.
	 */
	public void normalizeKeys(){
		double dMinKey = mapColor.firstKey();
		double dMaxKey = mapColor.lastKey();
		
		HashMap<Double, Color> mapTemp = new HashMap<Double, Color>();
		
		for(double d : mapColor.keySet()){
			mapTemp.put((d - dMinKey)/(dMaxKey - dMinKey), mapColor.get(d));
		}
		
		mapColor = new TreeMap<Double, Color>();
		
		for(double d : mapTemp.keySet()){
			mapColor.put(d, mapTemp.get(d));
		}
	}
	
	/**
	 * Key d becomes 1 - d, so the color at 0 moves to 1 and the color at 1 moves to 0.
	 */
	public void reversePalette(){
		TreeMap<Double, Color> mapReverse = new TreeMap<Double, Color>();
		
		for(double d : mapColor.keySet()){
			mapReverse.put(1 - d, mapColor.get(d));
		}
		
		mapColor = mapReverse;
	}
	
	/**
	 * Maps 0..1 keys onto -1..1: 0 becomes -1, 0.5 becomes 0, and 1 stays 1.
	 */
	public void centerPaletteOnZero(){
		TreeMap<Double, Color> mapNewColor = new TreeMap<Double, Color>();
		
		for(double d : mapColor.keySet()){
			mapNewColor.put(2 * d - 1.0, mapColor.get(d));
		}
		
		mapColor = mapNewColor;
	}
	
	/**
	 * dValue must lie between the first and last keys. Outside that range floorKey or ceilingKey
	 * returns null, and unboxing it into a double throws.
	 */
	public Color findColor(double dValue){
		if(mapColor.containsKey(dValue)) return mapColor.get(dValue);
		
		double dLB = mapColor.floorKey(dValue);
		double dUB = mapColor.ceilingKey(dValue);
		
		// Each channel is interpolated separately on a 0..1 scale between the two bracketing
		// stops.
		double dRed = Interpolation.interpolateLinear(dValue, dLB, dUB, mapColor.get(dLB).getRed() / 255.0, mapColor.get(dUB).getRed() / 255.0);
		double dGreen = Interpolation.interpolateLinear(dValue, dLB, dUB, mapColor.get(dLB).getGreen() / 255.0, mapColor.get(dUB).getGreen() / 255.0);
		double dBlue = Interpolation.interpolateLinear(dValue, dLB, dUB, mapColor.get(dLB).getBlue() / 255.0, mapColor.get(dUB).getBlue() / 255.0);
		
		return new Color((float)dRed, (float)dGreen, (float)dBlue);
	}
}
