package edu.renvedex.unittested.sdm;

import edu.renvedex.unittested.base.EmpiricalDistribution_Cumulative;
import edu.renvedex.unittested.geospatial.GeospatialRaster;

/*

MESS: Calculate Multivarate Environmental Similarity Surface or MESS.
*/
public class MESS extends GeospatialRaster
	{
	/**
	 * Empirical distribution of the sampled values; its support bounds scale the two tail branches
	 * of getMESS.
	 */
	private EmpiricalDistribution_Cumulative empirical;
	private double dMin;
	private double dMax;

	/*
	Constructor: Constructor presumes that the user has verified GeospatialRaster.class objects provided to the
	class represent complete cross-sectional and temporal coverage of the modelling extent or a temporal extension of 
	the modelling extent.
	*/
	public MESS(GeospatialRaster raster, double[] rgdSampledValues)
		{
		super(raster.dLatResolution, raster.dLonResolution, raster.rngLat, raster.rngLon, raster.sVarName, "NA");

		if (raster.hasTime())
			{
			super.initializeTimes(raster.getTimes());
			}
		
		this.empirical = new EmpiricalDistribution_Cumulative();
		this.empirical.load(rgdSampledValues);
		this.dMin = this.empirical.getSupportLowerBound();
		this.dMax = this.empirical.getSupportUpperBound();
			
		if (raster.hasVert())
			{
			// Only the input raster's current vert is kept, so the surface has a single vert
			// level.
			super.initializeVerts(new double[]{raster.getVert()});
			this.setVert(raster.getVert());
			}
		}

	public void loadMESS(GeospatialRaster raster)
		{
		this.clearAll();
		for (CellIterator itr = raster.new CellIterator(); itr.hasNext();)
			{
			Cell cll = itr.next();
			// The time is set before each put so that each value is written into its cell's time
			// slice.
			this.setTime(cll.tim1);
			this.put(cll.dLat, cll.dLon, getMESS(cll.dValue));
			}
		}

	private double getMESS(double dValue)
		{
		// dF is the share of samples strictly below dValue. For example, dF 0.25 and dF 0.75 both
		// give 50, and dF 0.5 gives the peak of 100. Values outside the samples score zero or
		// below. If all samples are equal, dMax - dMin is zero and those branches give NaN or an
		// infinity.
		double dF = this.empirical.cumulativeProbability(dValue) - this.empirical.probability(dValue);

		if (dF == 0.0D)
			{
			return 100.0D * ((dValue - this.dMin) / (this.dMax - this.dMin));
			}
		else if (0.0D < dF && dF <= 0.5D)
			{
			return 100.0D * (2.0D * dF);
			}
		else if (0.5D < dF && dF < 1.0D)
			{
			return 2.0D * (100.0D - 100.0D * dF);
			}
		else if (dF == 1.0D)
			{
			return 100.0D * ((this.dMax - dValue) / (this.dMax - this.dMin));
			}
		else
			{
			return Double.NaN;
			}
		}
	}
