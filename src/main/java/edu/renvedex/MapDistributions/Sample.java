package edu.renvedex.MapDistributions;

public class Sample {
	public double dX;
	public double dY;
	public String sField;
	public String sMonth;
	public String sYear;
	public String sQuadrat;
	public String sSeason;
	public double dDate;
	
	public Sample(double dX,
				  double dY, 
				  String sField,
				  String sMonth,
				  String sYear,
				  String sQuadrat,
				  String sSeason) {
		this.dX = dX;
		this.dY = dY;
		this.sField = sField;
		this.sMonth = sMonth;
		this.sYear = sYear;
		this.sQuadrat = sQuadrat;
		this.sSeason = sSeason;
		// Date as fractional years: year plus (month-1)/12, e.g. year 2010, month 7 gives 2010.5.
		// Month and year must parse as numbers or construction throws NumberFormatException.
		this.dDate = Double.parseDouble(sYear) + (Double.parseDouble(sMonth)-1)/12.0;
	}
	
	// true if two samples come from the same location at the same time
	public static boolean doTimesAndLocationsMatch(Sample a, Sample b) {
		// Coordinates are compared with exact double equality.
		if (a.dX==b.dX 
					&& a.dY==b.dY
						&& a.sMonth.equals(b.sMonth)
							&& a.sYear.equals(b.sYear)) {
			return(true);
		}
		
		return(false);
	}
	
	// true if two samples come from the same location
	public static boolean doLocationsMatch(Sample a, Sample b) {
		if (a.dX==b.dX && a.dY==b.dY) {
			return(true);
		}
		
		return(false);
	}
	
	// true if two samples come from the same field
	public static boolean doFieldsMatch(Sample a, Sample b) {
		// The field is the first two characters of the quadrat; a quadrat shorter than two
		// characters throws StringIndexOutOfBoundsException.
		if (a.sQuadrat.substring(0,2).equals(b.sQuadrat.substring(0,2))) {
			return(true);
		}
		return(false);
	}
	
	// true if two samples come from the same time
	public static boolean doTimesMatch(Sample a, Sample b) {
		if (a.sMonth.equals(b.sMonth) && a.sYear.equals(b.sYear)) {
			return(true);
		}
		
		return(false);
	}
}
