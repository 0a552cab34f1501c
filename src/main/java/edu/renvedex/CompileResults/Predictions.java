package edu.renvedex.CompileResults;

import edu.renvedex.io.Data;

public class Predictions extends Results {

	public static final double dParamA = 22337.5276297237; //representative paarmeter for A-R
	public static final double dParamL = 609.41495212892; //representative parameter for L-R
	
	public static final double dParamD = 100; //representative parameter for D-E
	
	public Predictions(Data dat) {
		super(dat);
	}

	@Override
	protected void loadResults(Data dat) {
		
		sType = "predictions";
		
		// Row 0 is skipped. Results are keyed by data row index.
		for(int i = 1; i < dat.iRows; i++){
			
			Result res = new Result();
	
			// This is Gamma - F/dParamA, e.g. Gamma 50 and F 22337.5 give 49.0.
			res.dBaGivenLR = dat.getDouble(i, "Gamma") - dat.getDouble(i, "F") / dParamA;
			res.dBwGivenLR = dat.getDouble(i, "Gamma") * dParamA / dat.getDouble(i, "F");
			
			// This is capped at 1. For L = 3 and F = 100, 100*3/(π*100) gives about 0.955.
			res.dBsGivenLR = Math.min(1, (dParamD*dat.getDouble(i, "L") / (Math.PI*dat.getDouble(i, "F"))));
			// For the same L and F, π*100/300 is about 1.047, so 2/2.047 gives about 0.977, under
			// the cap.
			res.dBjGivenLR = Math.min(1, 2/(Math.PI*dat.getDouble(i, "F") / (dParamD*dat.getDouble(i, "L")) + 1));
			
			//This is the expectation of F given R (or L and fH)
			res.dFGivenGR = dat.getDouble(i, "ExpectationF");
			//This is the expectation of L given R (or L and fH)
			res.dLGivenGR = dat.getDouble(i, "ExpectationL");
			
			//Note: This assumes that expected L given the regional survey is the same as L given the plot
			res.dLFGivenGR = dat.getDouble(i, "L") / dat.getDouble(i, "ExpectationF");
			
			res.dBaGivenGR = dat.getDouble(i, "Gamma") - dat.getDouble(i, "ExpectationF") / dParamA;
			res.dBwGivenGR = dat.getDouble(i, "Gamma") * dParamA / dat.getDouble(i, "ExpectationF");
			
			// This has no cap at 1, unlike dBsGivenLR.
			res.dBsGivenGR = dParamD/Math.PI * dat.getDouble(i, "L") / dat.getDouble(i, "ExpectationF");
			// This has no cap at 1, unlike dBjGivenLR.
			res.dBjGivenGR = 2/(Math.PI/dParamD*dat.getDouble(i, "ExpectationF") / dat.getDouble(i, "L") + 1);
			
		
			
			mapResults.put(i, res);
	
		}
		
	}
	
	
	
}
