package edu.renvedex.base;

import edu.renvedex.io.NetcdfIOVersion1;

/* A constructor of this class represents a spherical cap.
 * 
 * The most important method of this class is findMinOrMax0, which allows a non-exhaustive
 * search through the cells of the cap to find the local max or min of the values read from a NetCDF file.
 */

public class SphericalCap {
	
	public double dLatCenter;
	public double dLonCenter;
	public double dRadius;
	public SphericalGeometry sph1;
	
	public SphericalCap(double dLatCenter, double dLonCenter, double dRadius) {
		this.dLatCenter = dLatCenter;
		this.dLonCenter = dLonCenter;
		this.dRadius = dRadius;
		this.sph1 = new SphericalGeometry();
	}
	
	 public boolean intersects (SphericalCap otherCap){
		 // Strict comparison: caps whose centers lie exactly the sum of the radii apart, so that
		 // they only touch, do not count as intersecting.
		 if (this.sph1.findDistance(dLatCenter, dLonCenter, otherCap.dLatCenter, otherCap.dLonCenter)<(this.dRadius+otherCap.dRadius)){
			 return true;
		 }else{
			 return false;
		 }
	 }
	 
	 public double findArea(){
		return this.sph1.findCapArea(this.dRadius);
	 }
	 
	 public double findPerimeter(){
		 return this.sph1.findCapPerimeter(this.dRadius);
	 }
	 
	 public IntervalVersion1 findRange(NetcdfIOVersion1 cdf){
		 /* Returns a single range and ignores null values */
		 
		 double dMin=1e+20;
		 double dMax=-1e+20;
		 
		 // Eight bearings 45 degrees apart, from π/4 up to 2π. 2π points the same way as 0.
		 double[] rgdDirections = new double[8];
		 for (int i=1; i<=8; i++){
			 rgdDirections[i-1]=i*2.0*Math.PI/8.0;
		 }
		 
		 // Samples rings at distances 0, 10, 20 ... strictly below dRadius, with eight points on
		 // each ring, so a radius of 25 gives 24 reads. At distance 0 all eight points are the
		 // center itself.
		 for (double d=0.0; d<dRadius; d+=10){
			 for (int i=0; i<rgdDirections.length; i++){
				 double[] rgdCurrentLocation = sph1.findDestination(dLatCenter, dLonCenter, rgdDirections[i], d);
				 double dValue = cdf.readValue(rgdCurrentLocation[0], rgdCurrentLocation[1]);
				 if (dValue!=cdf.dNullValue){
					 if (dValue<dMin){
						 dMin=dValue;
					 }
					 if (dValue>dMax){
						 dMax=dValue;
					 }
				 }
			 }
		 }
		 
		 // The sentinels survive only when every sampled value equals the file's null value, and
		 // the caller then gets null.
		 if (dMin!=1e+20 && dMax!=-1e+20){
			 return new IntervalVersion1(dMin, dMax);
		 }else{
			 return null;
		 }
	 }
	 
	 public double findMean (NetcdfIOVersion1 cdf){
		 /* Ignores null values */
		 
		 double dOut = 0.0;
		 
		 double[] rgdDirections = new double[8];
		 for (int i=1; i<=8; i++){
			 rgdDirections[i-1]=i*2.0*Math.PI/8.0;
		 }
		 
		 double dCount = 0.0;
		 
		 for (double d=0.0; d<dRadius; d+=10){
			 for (int i=0; i<rgdDirections.length; i++){
				 double[] rgdCurrentLocation = sph1.findDestination(dLatCenter, dLonCenter, rgdDirections[i], d);
				 double dValue = cdf.readValue(rgdCurrentLocation[0], rgdCurrentLocation[1]);
				 if (dValue!=cdf.dNullValue){
					dOut+=dValue;
					dCount+=1.0;
				 }
			 }
		 }
		 
		 // -9999.0 means that no sampled value was usable.
		 if (dCount==0.0){
			 return -9999.0;
		 }else{
		 	return dOut/dCount;
		 }
	}
	 
	 public double findMinOrMax0 (NetcdfIOVersion1 cdf, double dEpsilon, String sType){
		 /* Find the local min or max within a circular region,
		  * Ignores null values */
		 
		 double dOut;
		 
		 if (sType.equals("minimum")){
			 dOut=1e+20;
		 }else{
			 dOut=-1e+20;
		 }
		 
		 double[] rgdDirections = new double[8];
		 for (int i=1; i<=8; i++){
			 rgdDirections[i-1]=i*2.0*Math.PI/8.0;
		 }
		 
		 // init 10 starting pts at random locations within circle
		 for (int i=0; i<10; i++){
			 
			 // Start points are random, so repeated calls may return different results.
			 double dR = (Math.random()*dRadius);
			 double dTheta = (Math.random()*2.0*Math.PI);
			 double[] rgdCurrentLocation = sph1.findDestination(dLatCenter, dLonCenter, dTheta, dR);
			 double dValue = cdf.readValue(rgdCurrentLocation[0], rgdCurrentLocation[1]);
			 
			 if (dValue!=cdf.dNullValue){
			 
				 boolean bExit = false;
				 
				 while (!bExit){
					 // keep moving to the best neighbor until no neighbor improves the value
					 double[] rgdCandidateLocation = findAdjacentMinOrMaxLocation (rgdCurrentLocation, rgdDirections, dEpsilon, cdf, sType);
					 
					 // Only a strict improvement moves the point, so the walk stops on a plateau
					 // instead of cycling among equal neighbors.
					 if (rgdCandidateLocation[2] < dValue && sType.equals("minimum")
							 || rgdCandidateLocation[2] > dValue && sType.equals("maximum")){
						 
							 dValue=rgdCandidateLocation[2];
							 rgdCurrentLocation[0]=rgdCandidateLocation[0];
							 rgdCurrentLocation[1]=rgdCandidateLocation[1];
						
					 }else{
						 bExit = true;
					 }
				 }
			 
				 if (dValue < dOut && sType.equals("minimum")
					|| dValue > dOut && sType.equals("maximum")){
					 dOut = dValue;
				 }
				 
			 }
		 }
		 
		 // Reached when no start point had a usable value.
		 if (dOut ==1e+20 || dOut ==-1e+20){
			 dOut=-9999.0;
		 }
		 
		 return dOut;
		 
	 }
	 
	 private double[] findAdjacentMinOrMaxLocation(double[] rgdCurrentLocation, double[] rgdDirections, double dEpsilon, NetcdfIOVersion1 cdf, String sType){
		 /* Find local minima or maxima of most adjacent epsilon neighbors to this pt
		  * within radius of center, ignoring null values */
		 
		 double dLon = -9999.0;
		 double dLat = -9999.0;
		 
		 double dMinMax=-9999.0;
		 
		 // With no usable neighbor, these extremes come back with lat and lon of -9999.0. The
		 // caller's strict test rejects them unless the current value lies beyond them.
		 if (sType.equals("minimum")){
			 dMinMax = 99999999999999.0;
		 }else if (sType.equals("maximum")){
			 dMinMax = -99999999999999.0;
		 }
		 
		 for (int i=0; i<rgdDirections.length; i++){
 			 double[] rgdNeighbor = sph1.findDestination(rgdCurrentLocation[0], rgdCurrentLocation[1], rgdDirections[i], dEpsilon);
 			 
 			 // if neighbor is within cap, continue
 			 if (!(sph1.findDistance(rgdNeighbor[0], rgdNeighbor[1], dLatCenter, dLonCenter)>dRadius)){
 				 
 				 double dValue = cdf.readValue(rgdNeighbor[0], rgdNeighbor[1]);
 				 
 				 if (dValue!=cdf.dNullValue){
 					 
 					 if ((sType.equals("minimum") && dValue < dMinMax)
 							 || sType.equals("maximum") && dValue > dMinMax){
 						 
 						 dMinMax=dValue;
 						 dLat=rgdNeighbor[0];
 						 dLon=rgdNeighbor[1];
 						 
 					 }
 				
 				 }
			}
 		 }
		
		 // Layout is latitude, longitude, best value.
		 double[] rgdOut = new double[3];
 		 rgdOut[0] = dLat;
 		 rgdOut[1] = dLon;
 		 rgdOut[2] = dMinMax;
		 return rgdOut;
	 }

}
