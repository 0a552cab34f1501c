package edu.renvedex.rasters;

/**
 * Places values given for lat-lon rectangles into a global grid: each cell whose centre lies in
 * a rectangle takes the mean of the values of the rectangles holding it; -9999 values are left
 * out and cells that no rectangle covers stay -9999.
 */
public class MapAtCoarseGrain {

	public String sVarName;

	private double dResolution;
	private double[][] rgdSum;
	private int[][] rgiCount;

	public MapAtCoarseGrain(double dResolution, String sVarName) {
		this.dResolution = dResolution;
		this.sVarName = sVarName;
		rgdSum = new double[(int) Math.round(180 / dResolution)][(int) Math.round(360 / dResolution)];
		rgiCount = new int[rgdSum.length][rgdSum[0].length];
	}

	/**@param rgdBounds latitude min, latitude max, longitude min, longitude max**/
	public void addRectangle(double[] rgdBounds, double dValue) {
		if (dValue == -9999) return;
		for (int i = 0; i < rgdSum.length; i++) {
			double dLat = 90 - (i + 0.5) * dResolution;
			if (dLat < rgdBounds[0] || dLat > rgdBounds[1]) continue;
			for (int j = 0; j < rgdSum[0].length; j++) {
				double dLon = -180 + (j + 0.5) * dResolution;
				if (dLon < rgdBounds[2] || dLon > rgdBounds[3]) continue;
				rgdSum[i][j] += dValue;
				rgiCount[i][j]++;
			}
		}
	}

	public double[][] getMap() {
		double[][] rgdMap = new double[rgdSum.length][rgdSum[0].length];
		for (int i = 0; i < rgdMap.length; i++) {
			for (int j = 0; j < rgdMap[0].length; j++) {
				rgdMap[i][j] = rgiCount[i][j] == 0 ? -9999 : rgdSum[i][j] / rgiCount[i][j];
			}
		}
		return rgdMap;
	}
}
