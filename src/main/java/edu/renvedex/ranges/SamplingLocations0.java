package edu.renvedex.ranges;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.rasters.PointOnLand;

import java.util.ArrayList;
import java.util.Random;

/**
 * Sampling points: rows {lat, lon}, or {lat1, lon1, lat2, lon2} for pairs dDistance km apart.
 */
public class SamplingLocations0 {

	public double[][] rgdSamplingPoints;

	/**Area (km^2) of the bounds the points are drawn from**/
	public double dSamplingArea = -9999;

	/**Distance (km) between the points of a pair; -9999 when unpaired**/
	public double dDistance = -9999;

	public GeographicPointBounds bds1 = null;

	/**Land lookup of a terrestrial or marine run**/
	private PointOnLand pol1 = null;

	/**
	 * iIterations points (pairs when dDistance is given) drawn uniformly by area in the bounds
	 * from a generator seeded by iRndSeed, the partner at a uniform random bearing. A point whose
	 * partner leaves the bounds is redrawn, as is one off land (sLocation "terrestrial") or on land
	 * ("marine") by the raster sLandRasterPath, where given. After 10000 draws for one location the
	 * points are null.
	 */
	public SamplingLocations0(Arguments arg1, GeographicPointBounds bds1) {
		SphericalGeometry sph1 = new SphericalGeometry();
		this.bds1 = bds1;
		dDistance = arg1.getValueDouble("dDistance");
		dSamplingArea = sph1.findAreaBounds(bds1.rgdArray);
		String sLocation = arg1.getValueString("sLocation");
		if (arg1.getValueString("sLandRasterPath") != null && ("terrestrial".equals(sLocation) || "marine".equals(sLocation))) {
			pol1 = new PointOnLand(arg1.getValueString("sLandRasterPath"));
		}
		Random rnd1 = new Random(arg1.getValueInt("iRndSeed"));
		rgdSamplingPoints = new double[arg1.getValueInt("iIterations")][];
		for (int i = 0; i < rgdSamplingPoints.length; i++) {
			boolean bAccepted;
			int iDraws = 0;
			do {
				double[] rgd1 = findRandomPoint(bds1.rgdArray, rnd1);
				if (dDistance != -9999) {
					double[] rgd2 = sph1.findDestination(rgd1[0], rgd1[1], 2 * Math.PI * rnd1.nextDouble(), dDistance);
					rgd1 = new double[]{rgd1[0], rgd1[1], rgd2[0], rgd2[1]};
				}
				bAccepted = sph1.checkPointInBounds(rgd1[rgd1.length - 2], rgd1[rgd1.length - 1], bds1.rgdArray) == 1;
				for (int j = 0; pol1 != null && j < rgd1.length; j += 2) {
					bAccepted = bAccepted && pol1.isOnLand(rgd1[j], rgd1[j + 1]) == sLocation.equals("terrestrial");
				}
				rgdSamplingPoints[i] = rgd1;
			} while (!bAccepted && ++iDraws < 10000);
			if (!bAccepted) {
				rgdSamplingPoints = null;
				return;
			}
		}
	}

	/**One location; latitude first.**/
	public SamplingLocations0(double dLat, double dLon) {
		rgdSamplingPoints = new double[][]{{dLat, dLon}};
	}

	/**One location per {lat, lon} element, in list order.**/
	public SamplingLocations0(ArrayList<Double[]> lstLatLon) {
		rgdSamplingPoints = new double[lstLatLon.size()][];
		for (int i = 0; i < rgdSamplingPoints.length; i++) {
			rgdSamplingPoints[i] = new double[]{lstLatLon.get(i)[0], lstLatLon.get(i)[1]};
		}
	}

	/**Releases the land lookup, if one was opened.**/
	public void closePointOnLand() {
		if (pol1 != null) pol1.close();
		pol1 = null;
	}

	/**{lat, lon} uniform by area in bounds {lonMin, lonMax, latMin, latMax}: longitude and sin(latitude) uniform.**/
	static double[] findRandomPoint(double[] rgdBounds, Random rnd1) {
		double dSinMin = Math.sin(Math.toRadians(rgdBounds[2])), dSinMax = Math.sin(Math.toRadians(rgdBounds[3]));
		double dLat = Math.toDegrees(Math.asin(dSinMin + rnd1.nextDouble() * (dSinMax - dSinMin)));
		return new double[]{dLat, rgdBounds[0] + rnd1.nextDouble() * (rgdBounds[1] - rgdBounds[0])};
	}
}
