package edu.renvedex.CompileRasters;

import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class AquamapsData {

	/**
	 * Compiles a .nc raster from aquamaps species distribution Maps.SpeciesDistributions.txt data.
	 * @param sVarName The name of the variable corresponding to the TableName data column which will be rasterized
	 * @param sVarUnits The units of sVarName.
	 * @param sDataPath Path to Maps.SpeciesDistributions.txt
	 * @param sOutputDir Path to output directory to save the raster.
	 * @throws NumberFormatException
	 * @throws IOException
	 */
	public static void compileRaster(String sVarName, String sVarUnits, String sDataPath, String sOutputDir) throws NumberFormatException, IOException{
		
		int iDataCol = -9999;
		int iRow = 0;
		// Each cell of the 360 x 720 grid is half a degree (180/360 = 0.5). Cells with no matching
		// key in the file are set to -9999.
		double[][] rgdValues = new double[360][720];
		
		BufferedReader bfrReader = new BufferedReader(new FileReader(sDataPath));
		String sLine;
		HashMap<String, Double> mapValue = new HashMap<String, Double>();
		try{
			while((sLine = bfrReader.readLine()) != null){
				// Fields are tab separated. Columns 2 and 3 bound the latitude and columns 4 and 5
				// bound the longitude.
				String[] rgsFields = sLine.split("\t");
				
				// Row 0 is the header. If no header field equals sVarName, iDataCol stays -9999 and
				// the first data row throws an index exception.
				if(iRow == 0){
					for(int j = 0; j < rgsFields.length; j++){
						if(rgsFields[j].equals(sVarName)){
							iDataCol = j;
							break;
						}
					}
				}else{
					// The cell centre is the midpoint of its bounds, e.g. 0.5*(10.0+10.5) = 10.25.
					double dLat = 0.5*(Double.parseDouble(rgsFields[2]) + Double.parseDouble(rgsFields[3]));
					double dLon = 0.5*(Double.parseDouble(rgsFields[4]) + Double.parseDouble(rgsFields[5]));
					// The key is built from Double.toString, so it must match the iterator's rit.dLat
					// + "," + rit.dLon text exactly, e.g. "10.25,-20.75". A later duplicate cell
					// overwrites an earlier one.
					mapValue.put(dLat + "," + dLon, Double.parseDouble(rgsFields[iDataCol]));
				}
				
				iRow++;
			}
		}finally{
			bfrReader.close();
		}
		
		//Iterate over global raster and populate grid with any data
		RasterIterator rit = new RasterIterator(0.0, null, null);
		while (rit.hasNext()) {
			
			rit.next();
			
			// A cell absent from the file has a null lookup and is set to -9999.
			Double dValue = mapValue.get(rit.dLat + "," + rit.dLon);
			rgdValues[rit.iRow][rit.iCol] = (dValue == null) ? -9999 : dValue;
		}
		
		//Write output grid as a NETCDF file
		NetcdfIOVersion1.writeNetCDF(rgdValues, sVarName, sVarUnits, sOutputDir + "/" + sVarName + ".nc");
		
	}
	
}
