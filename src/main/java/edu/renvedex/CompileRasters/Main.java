/*
 * Picks one of two raster builders from the sDataSet argument, passes the other named arguments
 * through, and prints Done. when it finishes.
 */
package edu.renvedex.CompileRasters;

import edu.renvedex.io.Arguments;

public class Main {

	public static void main(String[] rgsArgs) {

		Arguments arg = new Arguments(rgsArgs);

		if(arg.getValueString("sDataSet").equals("aquamaps")){
			// An exception from the aquamaps build is printed and the run still reaches the final
			// message. An sDataSet value that matches neither branch builds nothing but still
			// prints it.
			try{
				AquamapsData.compileRaster(arg.getValueString("sVarName"), arg.getValueString("sVarUnits"), arg.getValueString("sDataPath"), arg.getValueString("sOutputDir"));
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(arg.getValueString("sDataSet").equals("oceanfloor")){
			OceanFloorRaster.compileOceanFloorRaster(arg.getValueString("sConditionsRasterPath"), arg.getValueString("sConditionsVar"), arg.getValueString("sUnits"), arg.getValueString("sDepthRasterPath"), arg.getValueString("sOutputDir"), arg.getValueString("sVarLongName"));
		}
		
		System.out.println("Done.");
	}
	
}
