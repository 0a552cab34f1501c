/*
 * Runs small standalone checks of NetCDF reading and writing, raster masking, and calendar and day
 * arithmetic, each as its own static method with fixed file paths. The class's only field is a
 * constant for milliseconds per day.
 */
package edu.renvedex.Testing;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;
import edu.renvedex.rasters.RasterMask;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.Days;
import org.joda.time.Instant;

/**Main0.java
 * <pre>
 * Main class
 * 
 * </pre>
 */
public class Main0 {

	/** constant: number of milliseconds per day */
	public static final double MILLISEC_TO_DAY = 60.0 * 60.0 * 24.0 * 1000.0;
	
	public static void main2(String[] rgsArgs) {
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1("/home/analyst/Desktop/cru_ts3.21.2011.2012.frs.dat.nc","reading");
	
		System.out.println("HERE");
		cdf1.closeReader();
	
	}
	
	public static void main1(String[] rgsArgs) {
		RasterMask msk1 = new RasterMask("/home/analyst/Documents/Research/Data/UnitedStates_Shapefile/states.shp.txt");
		double[][] rgd1 = new double[360][720];
		
		
		RasterIterator rit1 = new RasterIterator(0.0,null,null);
		
		// The mask is applied to the iterator before iteration begins.
		msk1.maskRasterIterator(rit1);
		

		// Refilling with -9999.0 means cells the iterator never visits keep that value, while
		// visited cells are set to 1.0.
		rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		
		while(rit1.hasNext()) {
			rit1.next();
			
			rgd1[rit1.iRow][rit1.iCol] = 1.0;
		}
		
		NetcdfIOVersion1.writeNetCDF(rgd1,"na","na","/home/analyst/Desktop/temp.nc");
		
		System.out.println("Done.");
	}
	
	
	public static void main0(String[] rgsArgs) {

		Time tim1 = new Time("2011-1-13");
		
		
		System.out.println(tim1.toString());
		
		double d1 = 9.0;
		
		System.out.println((int) d1);
		
		
		// GregorianCalendar months start at zero, so 8 - 1 selects August.
		GregorianCalendar cal1 = new GregorianCalendar(1952,8 - 1,11);
		cal1.set(Calendar.MILLISECOND, 0);
		System.out.println(cal1.getTimeInMillis());
		
		
		GregorianCalendar cal2 = new GregorianCalendar();
		
		cal2.setTimeInMillis(cal1.getTimeInMillis() + 176400000l);
		
		// Days.daysBetween counts only whole days between the two instants.
		Days day1 = Days.daysBetween(new Instant(cal1.getTimeInMillis()), new Instant(cal2.getTimeInMillis()));
		
		
		System.out.println("days difference: " + day1.getDays());
		
		
		System.out.println(cal1.getTime());
		System.out.println(cal2.getTime());
		
		System.out.println(8 - 7);
		
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1("/home/analyst/Desktop/dtrMomeanCRU.nc","reading");
		cdf1.getDimensionValues("time");
		
		

		System.out.println(cdf1.readValue(45.25, -100.25, 0.0, null));
	
		
		cdf1.closeReader();
		
		System.out.println("Done.");
	}
		
	
}
