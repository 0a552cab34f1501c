/*
 * Prints the alpha-diversity prediction map, either whole or as one task's share of a split job.
 */
package edu.renvedex.DrawMap;

import edu.renvedex.sdm.SDM;

public class PrintPredictionMap_AlphaDiversity extends PrintPredictionMap
{

	public PrintPredictionMap_AlphaDiversity(SDM sdm)
	{
		super(sdm);
	}
	
	@Override
	public void printMap(int iTaskID, int iTotalTasks) 
	{
		// -9999 marks an unsplit run.
		if (iTaskID==-9999)
		{
			printNonVectorMap(iTaskID, "AlphaDiversity");
		}
		else
		{
			printNonVectorMapPartial(iTaskID, iTotalTasks, "AlphaDiversity");
		}
		
	}
	
}
