/*
 * Holds standalone static entry points that each check one library or project class, or one piece
 * of floating-point or string behaviour, on its own. The areas covered are CSV and BIOM reading,
 * spherical geometry, NetCDF lookups, graphs, permutations, linear and loess fitting, heat charts
 * and colour palettes. No method shares state with another, so any of them can run in any order.
 * Each builds its inputs from fixed file paths or random numbers, calls the code under test, and
 * prints or writes what comes back. Several catch their exceptions and print the stack trace
 * instead of passing them on.
 */
package edu.renvedex.Testing;

import com.opencsv.CSVReader;

import edu.renvedex.base.ColorPalette;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.FitLM_Apache;
import edu.renvedex.base.GraphEdge;
import edu.renvedex.base.GraphVersion1;
import edu.renvedex.base.GraphVertex;
import edu.renvedex.base.PermutationVersion1;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalCap;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.io.PythonMatplotlibInterface;
import edu.renvedex.rasters.Continent;
import edu.renvedex.unittested.io.BiomIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import org.apache.commons.math3.analysis.interpolation.LoessInterpolator;
import org.tc33.jheatchart.HeatChart;

/**Main.java
 * <pre>
 * Main class
 * 
 * </pre>
 */
public class Main {

	public static void main23(String[] rgsArgs) {
		ArrayList<ArrayList<String>> lst1 = new ArrayList<ArrayList<String>>();
		lst1.add(new ArrayList<String>());
		lst1.add(new ArrayList<String>());
		lst1.get(0).add("frogs");
		lst1.get(1).add("toads");
		
		// Overwrites the first inner list's only element, so both inner lists now hold the same
		// string.
		lst1.get(0).set(0, "toads");
		
		// try-with-resources closes the reader even when readAll throws; any exception is printed
		// and the method returns normally.
		try (CSVReader reader = new CSVReader(new FileReader("/home/analyst/Desktop/Output/SamplingPlots.csv"))) {

			
			// The cast holds only if the List returned is an ArrayList; otherwise the
			// ClassCastException lands in the catch below.
			ArrayList<String[]> myEntries = (ArrayList<String[]>) reader.readAll();
			
			// Changes only the row held in memory, and nothing is written back to the file; an
			// empty file would make get(0) throw.
			myEntries.get(0)[1] = "newts";
			
			
			
			System.out.println("Here");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
	public static void main22(String[] rgsArgs) {
		BiomIO bio1 = new BiomIO("/home/analyst/Dropbox/tse_projects/biom/testing.biom");
		
		try {
			// Subsampling is guarded on its own, so both tables below are still written whether or
			// not it succeeded.
			bio1.subsample(2, bio1.axsSample);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		FileIO.writeFile(bio1.printTable(), "/home/analyst/Output/test.table.csv");
		FileIO.writeFile(bio1.printMetadata(bio1.axsSample), "/home/analyst/Output/test.metadata.csv");
		
		System.out.println("Done.");
	}
	
	public static void main21(String[] rgsArgs) {
		String s1 = "198783.847383";
		
		
		
		// Times 500000 parses against 500000 plain assignments using wall-clock milliseconds;
		// storing the time in a double does not add finer resolution.
		double t1 = System.currentTimeMillis();
		
		for (int i = 0; i < 500000; ++i) {
			Double.parseDouble(s1);
		}

		System.out.println(System.currentTimeMillis() - t1);
		
		double d2 = 198783.847383;
		
		double t2 = System.currentTimeMillis();
		
		for (int i = 0; i < 500000; ++i) {
			double d1 = d2;
		}
		
		
		System.out.println(System.currentTimeMillis() - t2);
	}
	
	public static void main20(String[] rgsArgs) {
		// TreeMap keeps its keys sorted, so descendingKeySet yields them from largest to smallest;
		// a repeated random key would overwrite its entry and leave fewer than ten.
		TreeMap<Double,Double> map1 = new TreeMap<Double,Double>();
		
		for (int i = 0; i < 10; ++i) {
			map1.put(Math.random(), Math.random());
		}
		
		
		for (Double d : map1.descendingKeySet()) {
			System.out.println(d);
		}
	}
	
	public static void main19(String[] rgsArgs) {
		double dE0 = 0.0;
		double dC0 = 0.0;
		ArrayList<String> lstOut = new ArrayList<String>();
		String sDiversity = "BetaA";
		Data dat1 = new Data("/home/analyst/Desktop/Birds.csv");
		HashMap<String,ArrayList<Double>> mapCX = new HashMap<String,ArrayList<Double>>();
		HashMap<String,ArrayList<Double>> mapEX = new HashMap<String,ArrayList<Double>>();
		HashMap<String,ArrayList<Double>> mapCY = new HashMap<String,ArrayList<Double>>();
		HashMap<String,ArrayList<Double>> mapEY = new HashMap<String,ArrayList<Double>>();

		// Starts at row 1, so row 0 is never read as a record.
		for (int i = 1; i < dat1.iRows; ++i) {
			String sSamplingRegion = dat1.getString(i, "SamplingRegionID");
			
			if (!mapCX.containsKey(dat1.getString(i, "SamplingRegionID"))) {
				mapCX.put(sSamplingRegion, new ArrayList<Double>());
				mapEX.put(sSamplingRegion, new ArrayList<Double>());
				mapCY.put(sSamplingRegion, new ArrayList<Double>());
				mapEY.put(sSamplingRegion, new ArrayList<Double>());
			}
			
			double dDiversity = dat1.getDouble(i, sDiversity);
			double dE = dat1.getDouble(i, "MathcalE");
			double dC = dat1.getDouble(i, "MathcalC");
			
			
			
			// A row whose SpeciesReassigned is zero starts a new baseline. It replaces all four of
			// the region's lists, which drops that region's earlier points, and it records its E
			// and C as dE0 and dC0.
			if (dat1.getDouble(i, "SpeciesReassigned") == 0.0) {
				mapCX.put(sSamplingRegion, new ArrayList<Double>());
				mapEX.put(sSamplingRegion, new ArrayList<Double>());
				mapCY.put(sSamplingRegion, new ArrayList<Double>());
				mapEY.put(sSamplingRegion, new ArrayList<Double>());
				dE0 = dE;
				dC0 = dC;
				mapCX.get(sSamplingRegion).add(dC);
				mapCY.get(sSamplingRegion).add(dDiversity);
				mapEX.get(sSamplingRegion).add(dE);
				mapEY.get(sSamplingRegion).add(dDiversity);
			}
			else {

				// Later rows add a point only when their E (or C) differs from the baseline. dE0
				// and dC0 are shared across regions, so each region's rows must follow its own
				// baseline row to be compared against that region's values.
				if (dE != dE0) {
					mapEX.get(sSamplingRegion).add(dE);
					mapEY.get(sSamplingRegion).add(dDiversity);
				}
				if (dC != dC0) {
					mapCX.get(sSamplingRegion).add(dC);
					mapCY.get(sSamplingRegion).add(dDiversity);
				}

			}
		}
		
		for (String s : mapCX.keySet()) {
			HashSet<Double> set1 = new HashSet<Double>();
			
			for (double d : mapCX.get(s)) {
				set1.add(d);
			}
			
			set1 = new HashSet<Double>();
			
			for (double d : mapEX.get(s)) {
				set1.add(d);
			}

			double dSlopeC = ExtendedMathVersion1.calculateSlope(mapCX.get(s), mapCY.get(s));
			double dSlopeE = ExtendedMathVersion1.calculateSlope(mapEX.get(s), mapEY.get(s));
			
			// A NaN slope from either fit leaves the region out of the output.
			if (!Double.isNaN(dSlopeE) && !Double.isNaN(dSlopeC)) {
				// Each line holds the absolute E slope, the absolute C slope, the absolute E slope
				// again, then the counts of E points and C points.
				lstOut.add(Math.abs(dSlopeE) + "," + Math.abs(dSlopeC) + "," + Math.abs(dSlopeE) + "," + mapEX.get(s).size() + "," + mapCX.get(s).size());
			}

		}
		
		FileIO.writeFile(lstOut, "/home/analyst/Output/temp.csv");
		
		System.out.println("Done.");
	}
	
	public static void main18(String[] rgsArgs) {
		double d1 = Double.POSITIVE_INFINITY;
		
		
		// Under IEEE 754 this prints Infinity, then 0.0 for its reciprocal, then 17.0 when that
		// zero is added, then Infinity when infinity itself is added.
		System.out.println(d1);
		System.out.println(1.0/d1);
		System.out.println(17.0 + 1.0/d1);
		System.out.println(17.0 + d1);
		
		d1 = Double.POSITIVE_INFINITY;
		
		System.out.println(1.0/d1);
		
		
	}
	
	public static void main17(String[] rgsArgs) {
		Continent con1 = new Continent("/home/analyst/Documents/Research/Data/Continent_Maps/continent.shp.txt");
		
		SphericalGeometry sph1 = new SphericalGeometry();
		// The same cap is built twice, as a polygon and as a SphericalCap. This compares the Monte
		// Carlo area from 100000 samples and the perimeter inside each continent, both keyed by
		// string, with the cap's own findArea and findPerimeter.
		Polygon ply1 = sph1.makeSphericalCap(20.0, 20.0, 100.0);
		HashMap<String,Double> map1 = ply1.findAreaMonteCarlo(ply1.getBounds(), "even-odd", 100000, con1);
		
		for (String s : map1.keySet()) {
			System.out.println(s + "," + map1.get(s));
		}
		
		map1 = ply1.findPerimeterInContinents(con1);
		
		for (String s : map1.keySet()) {
			System.out.println(s + "," + map1.get(s));
		}
		
		SphericalCap cap1 = new SphericalCap(20.0, 20.0, 100.0);
		System.out.println(cap1.findArea());
		System.out.println(cap1.findPerimeter());
		System.out.println(ply1.findAreaMonteCarlo(ply1.getBounds(), "even-odd"));
	
		System.out.println("Done.");
	}
	
	public static void main16(String[] rgsArgs) {
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1("/home/analyst/Documents/Research/Data/Rasters/Environmental_Variables/landcoverAnmeanNASA.nc", "reading", "Band1");
		
		// Reads one Band1 value at a single point, then closes the reader.
		System.out.println(cdf1.readValue(29.65, 91.116667));
		cdf1.closeReader();
		
	}
	
	public static void main15(String[] rgsArgs) {
		
		try {

			// Visits every whole-degree point, 181 latitudes by 361 longitudes, with one external
			// gdallocationinfo process per point. With -wgs84 the tool takes longitude before
			// latitude, which is why j comes before i.
			for (int i = -90; i <= 90; ++i) {
				for (int j = -180; j <= 180; ++j) {
					System.out.println("" + i + "," + j);
					Process prc1 = Runtime.getRuntime().exec("gdallocationinfo -valonly -wgs84 /home/analyst/Desktop/Output/alt_30s_bil/alt.bil " + j + " " + i);
					BufferedReader bfr1 = new BufferedReader(new InputStreamReader(prc1.getInputStream()));
					
					String sLine;
					while((sLine = bfr1.readLine()) != null) {
						System.out.println(sLine);
					}
					// Each iteration closes all three streams and destroys the process, so 65341
					// child processes do not pile up open handles.
					bfr1.close();
					prc1.getErrorStream().close();
					prc1.getOutputStream().close();
					prc1.destroy();
				}
			}


		} catch (IOException e) {
			// An IOException ends the whole scan, not only the current point.
			e.printStackTrace();
		}
		
		String s = null;
		
		System.out.println("Done.");
	}
	
	
	public static void main14(String[] rgsArgs) {
		Arguments arg1 = new Arguments(rgsArgs);
		// The looked-up value is discarded; the call only exercises the argument parser.
		arg1.getValueStringArray("rgs1");
		System.out.println("HERE");
	}
	
	
	public static void main13(String[] rgsArgs) {
		ArrayList<Integer> lst1 = new ArrayList<Integer>();
		
		for (int i = 0; i < 3; ++i) {
			lst1.add(i + 1);
		}
		
		PermutationVersion1<Integer> per1 = new PermutationVersion1<Integer>(lst1);
		
		// The body runs before hasNext is checked, so nextPermutation is called once on 1, 2, 3
		// before anything is printed.
		do {
			per1.nextPermutation();
			System.out.println(per1.toString());
		}
		while (per1.hasNext());
	}
	
	
	public static void main12(String[] rgsArgs) {
		System.out.println("Distance,Difference");
		@SuppressWarnings("unused")
		Arguments arg1 = new Arguments(rgsArgs);
		Data dat1 = new Data("/home/analyst/Desktop/all.LogRichness.1967-6-15.alpha.data");
		SphericalGeometry sph1 = new SphericalGeometry();
		
		// Visits each unordered pair of rows with i > j from row 1 on; rows 1 to 3 give the pairs
		// (2,1), (3,1) and (3,2). Each pair prints its distance plus one and the absolute richness
		// difference.
		for (int i = 2; i < dat1.iRows; ++i) {
			for (int j = 1; j < i; ++j) {
				double dDistance = sph1.findDistance(dat1.getDouble(i,"Latitude"), dat1.getDouble(i,"Longitude"), dat1.getDouble(j,"Latitude"), dat1.getDouble(j,"Longitude"));
				double dDifference = Math.abs(dat1.getDouble(i,"Richness") - dat1.getDouble(j,"Richness"));
				System.out.println((dDistance + 1) + "," + (dDifference));
			}
		}
	}
	
	public static void main10(String[] rgsArgs) {
		ColorPalette cpt1 = new ColorPalette("/home/analyst/Software/Panoply/colorbars/GIST_rainbow_1.cpt");
		cpt1.normalizeKeys();
		// The lookup happens after normalizeKeys, and the colour it returns is discarded.
		cpt1.findColor(0.999);
		System.out.println("Done.");
	}
	
	public static void main9(String[] rgsArgs) {
		GraphVersion1 gph1 = new GraphVersion1();
		gph1.addVertex(new GraphVertex(1));
		gph1.addVertex(new GraphVertex(2));
		gph1.getVertex(1).put("dValue", 11.2);
		gph1.getVertex(2).put("dValue", 22.7);
		gph1.addEdge(new GraphEdge(gph1.getVertex(1),gph1.getVertex(2),101));

		
		System.out.println(gph1.getEdge(101).vtxStart.getDouble("dValue"));
		System.out.println(gph1.getVertex(1).getDouble("dValue"));
		
		// Vertex 1 changes after the edge was built from it. Comparing the printouts before and
		// after shows whether the edge's start vertex is the same object as vertex 1.
		gph1.getVertex(1).put("dValue", 9999.0);
		
		System.out.println(gph1.getEdge(101).vtxStart.getDouble("dValue"));
		System.out.println(gph1.getVertex(1).getDouble("dValue"));

	}
	
	public static void main8(String[] rgsArgs) {
		// Prints pi/4, about 0.785398, in radians.
		System.out.println(Math.atan2(1.0, 1.0));
	}
	
	public static void main7(String[] rgsArgs) {
		// Training and prediction tables come from the same file, so predictions are made on the
		// training rows.
		String[][] rgsTrainingData = FileIO.readFile("/home/analyst/Desktop/HistoricalPrediction/Soil.Tibet.Bacteria.Study/HistoricalPrediction.HomogenousYears.120MonthClimatology/all.LogRichness/netapp/home/analyst/Output/Soil.Tibet.Bacteria.All.Study/HistoricalPrediction.HomogenousYears.120MonthClimatology/all.LogRichness/data/all.LogRichness.1950-12-15.alpha.data", ",");

		for (int j = 0; j < rgsTrainingData[0].length; ++j) {
			// Strips "Raster" from each header name so the headers can match the predictor names
			// below; for example, vapMonthlyCRURaster becomes vapMonthlyCRU.
			rgsTrainingData[0][j] = rgsTrainingData[0][j].replace("Raster","");
		}
		
		String[][] rgsPredictionData = FileIO.readFile("/home/analyst/Desktop/HistoricalPrediction/Soil.Tibet.Bacteria.Study/HistoricalPrediction.HomogenousYears.120MonthClimatology/all.LogRichness/netapp/home/analyst/Output/Soil.Tibet.Bacteria.All.Study/HistoricalPrediction.HomogenousYears.120MonthClimatology/all.LogRichness/data/all.LogRichness.1950-12-15.alpha.data", ",");

		for (int j = 0; j < rgsTrainingData[0].length; ++j) {
			rgsPredictionData[0][j] = rgsPredictionData[0][j].replace("Raster","");
		}
		
		
		String[] rgsPredictors = "vapMonthlyCRU;cldMonthlyCRU;petMonthlyCRU;wetMonthlyCRU".split(";");
		String sResponse = "LogRichness";
		
		
		// Fits the model, loads its coefficients, then predicts from the predictor columns taken
		// from the prediction table.
		FitLM_Apache flm1 = new FitLM_Apache(rgsTrainingData);
		flm1.fitModel( sResponse, rgsPredictors);
		flm1.loadCoefficients();
		double[] rgdPrediction = flm1.findPrediction(flm1.findPredictors(rgsPredictionData,rgsPredictors,sResponse));
		
		 for (int i = 0; i < rgdPrediction.length; ++i) {
			 System.out.println(rgdPrediction[i]);
		 }
		 System.out.println("Done.");
	}
	
	public static void main6(String[] rgsArgs) {
		// Converts atan2 to degrees in all four quadrants, printing 45, -45, -135 and 135.
		System.out.println(Math.atan2(2.0, 2.0) * 360 / (2 * Math.PI));
		System.out.println(Math.atan2(-2.0, 2.0) * 360 / (2 * Math.PI));
		System.out.println(Math.atan2(-2.0, -2.0) * 360 / (2 * Math.PI));
		System.out.println(Math.atan2(2.0, -2.0) * 360 / (2 * Math.PI));
	}
	
	public static void main5(String[] rgsArgs) {
		double dMean;
		String[][] rgsData = FileIO.readFile("/home/analyst/Desktop/TestData.csv", ",");
		String[][] rgsWeights = FileIO.readFile("/home/analyst/Desktop/TestData.Weights.csv", ",");
		
		int i1 = 25;
		
		// Row 0 is the header, so N is the row count minus one; the statistic uses column 25 only.
		double dN = rgsData.length - 1.0;
		dMean = 0.0;
		
		for (int i = 1; i < rgsData.length; ++i) {
			dMean = dMean + Double.parseDouble(rgsData[i][i1]);
		}
		
		dMean = dMean / dN;
		
		double dSumWeights = 0.0;
		double dNumerator = 0.0;
		
		double[] rgdY = new double[rgsData.length - 1];
		
		double dOuter2 = 0.0;
		
		for (int i = 1; i < rgsData.length; ++i) {
			rgdY[i-1] = (Double.parseDouble(rgsData[i][i1]) - dMean);
			for (int j = 1; j < rgsData.length; ++j) {
				// The weight file has no header, so data rows i and j map to weight indices i-1
				// and j-1.
				dNumerator = dNumerator + (Double.parseDouble(rgsWeights[j-1][i-1])*(Double.parseDouble(rgsData[i][i1]) - dMean)*(Double.parseDouble(rgsData[j][i1]) - dMean));
				dSumWeights = dSumWeights + Double.parseDouble(rgsWeights[i-1][j-1]);
				dOuter2 = dOuter2 + Math.pow((Double.parseDouble(rgsData[i][i1]) - dMean)*(Double.parseDouble(rgsData[j][i1]) - dMean), 2);
			}
		}
		
		double dDenominator = 0.0;
		
		for (int i = 1; i < rgsData.length; ++i) {
			dDenominator = dDenominator + Math.pow((Double.parseDouble(rgsData[i][i1]) - dMean),2);
		}
		
		// Prints N times the weighted cross-product sum, divided by the total weight times the sum
		// of squared deviations, which is the form of Moran's I.
		System.out.println((dN*dNumerator)/(dSumWeights*dDenominator));

		
	}
	
	public static void main4(String[] rgsArgs) {
		String s1 = "1.0";
		// replace removes every ".0", not just a trailing one, so "1.0" prints 1 but "10.05" would
		// print 105.
		System.out.println(s1.replace(".0",""));
	}
	
	public static void main3(String[] rgsArgs) {


		// A bandwidth of 0.5 uses half the points in each local fit, with one robustness
		// iteration.
		LoessInterpolator los1 = new LoessInterpolator(0.5, 1);
		
		double[] rgdX = new double[50];
		double[] rgdY = new double[50];
		
		for (int i = 0; i < 50; ++i) {
			rgdX[i] = i;
			// y grows with x squared times a uniform random factor; for example, x = 10 gives y
			// somewhere between 0 and 100.
			rgdY[i] = i * i * Math.random();
		}
		
		double[] rgdPredictions = los1.smooth(rgdX, rgdY);
		

		for (int i = 0; i < 50; ++i) {
			// Prints each x with its residual, the observed y minus the smoothed y.
			System.out.println(rgdX[i] + "," + (rgdY[i] - rgdPredictions[i]));
		}
		


	}
	
	public static void main2(String[] rgsArgs) {
		PythonMatplotlibInterface plt1 = new PythonMatplotlibInterface("/home/analyst/Desktop/testgraph.py");
		ArrayList<String> lstX = new ArrayList<String>();
		ArrayList<String> lstY = new ArrayList<String>();
		
		lstX.add("Analysis");
		lstY.add("Anomalous_CVR2");
		plt1.makeScatterPlot("/home/analyst/Desktop/testdata.csv", lstX, lstY, "Taxon", "Value", null, null, null, null, 1.0, "-9999", "-9999", 0.0);
	}
	
	public static void main1(String[] rgsArgs) {
		double[][] rgdData = new double[25][25];
		
		
		for (int i = 0; i < 25; ++i) {
			for (int j = 0; j < 25; ++j) {
				rgdData[i][j] = Math.random();
			}
		}
		
		// Shades a 25 by 25 grid of uniform random values from white (low) to blue (high) with
		// axis values hidden, then saves it as PNG; a failed write is only printed.
		HeatChart cht1 = new HeatChart(rgdData);
		cht1.setTitle("TEST_CHART");
		cht1.setXAxisLabel("XAXIS");
		cht1.setYAxisLabel("YAXIS");
		cht1.setLowValueColour(Color.white);
		cht1.setHighValueColour(Color.blue);
		cht1.setShowYAxisValues(false);
		cht1.setShowXAxisValues(false);
		
		cht1.setChartMargin(10);
		
		try {
			cht1.saveToFile(new File("/home/analyst/Desktop/TestChart.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		System.out.println("Done.");
		
	}
	
	public static void main0(String[] rgsArgs) {
		
		
		ColorPalette plt1 = new ColorPalette("/home/analyst/Software/Panoply/colorbars/GMT_relief.cpt");
		
		try {
			BufferedImage bim1 = new BufferedImage(1000,1000,BufferedImage.TYPE_INT_ARGB);
		
			// Column i gets the palette colour at i/999, so column 0 maps to 0.0 and column 999 to
			// 1.0, giving a horizontal colour ramp.
			for (int i = 0; i < 1000; ++i) {
				for (int j = 0; j < 1000; ++j) {
					// A Graphics2D is created for each pixel and disposed right after its fill.
					Graphics2D gph1 = bim1.createGraphics();
					gph1.setColor(plt1.findColor(((double) i) / 999.0));
					gph1.fill(new Rectangle(i, j, 1 , 1));
					gph1.dispose();
				}
				
			}
		
			File outputfile = new File("/home/analyst/Desktop/testimage.png");
			ImageIO.write(bim1, "png", outputfile);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println("Done");
	}
	
	
}
