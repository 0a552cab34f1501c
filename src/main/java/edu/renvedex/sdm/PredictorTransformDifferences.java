package edu.renvedex.sdm;

import org.joda.time.LocalDate;

public class PredictorTransformDifferences 
{
	/**
	 * Refers to the samples and when they were taken, returns the response differences
	 * @param sSample1	One sample identifier
	 * @param sDateAlias1	The date or date alias associated with that sample
	 * @param dValue1	The response value associated with that sample at that date (pre-transform)
	 * @param sSample2	Another sample identifier
	 * @param sDateAlias2	The date or date alias associated with that sample
	 * @param dValue2	The response value associated with that sample at that date (pre-transform)
	 * @param sResponseDifferenceTransform	The transform to apply to the difference between two response values
	 * @return	Returns the transformed difference between the samples based on current condition or alphabetical order
	 * @throws Exception	Any exception that results from applying the transform
	 */
	public static double apply(
			String sSample1, String sDateAlias1, double dValue1, 
			String sSample2, String sDateAlias2, double dValue2,
			String sResponseDifferenceTransform) throws Exception
	{
		
		// Sample order decides the sign of the difference, so apply, getOrderedID and
		// getOrderedDates must keep the same ordering rules.
		double dValueEarlier=0, dValueLater=0;
		if(!sDateAlias1.equals(sDateAlias2))
		{
			// "current" always counts as earlier than any date.
			if(sDateAlias1.equals("current"))
			{
				dValueEarlier = dValue1;
				dValueLater = dValue2;
			}
			else if(sDateAlias2.equals("current"))
			{
				dValueEarlier = dValue2;
				dValueLater = dValue1;
			}
			else if(new LocalDate(sDateAlias1).isBefore(new LocalDate(sDateAlias2)))
			{
				dValueEarlier = dValue1;
				dValueLater = dValue2;
			}
			else
			{
				dValueEarlier = dValue2;
				dValueLater = dValue1;
			}
		}
		else
		{
			// Just by alphabetical order
			int iComp = sSample1.compareTo(sSample2);
			// Equal sample IDs take the else branch, making sample 2 the earlier one.
			if(iComp<0)
			{
				dValueEarlier = dValue1;
				dValueLater = dValue2;
			}
			else
			{
				dValueEarlier = dValue2;
				dValueLater = dValue1;
			}
		}
		
		// For example, earlier 5 and later 3 give -2 untransformed but 2 for any "abs..."
		// transform or "logitbraycurtis".
		if(sResponseDifferenceTransform.startsWith("abs")||sResponseDifferenceTransform.equals("logitbraycurtis")) // absolute difference for any "abs..." transform
			return(Math.abs(dValueLater-dValueEarlier));
		
		return(dValueLater-dValueEarlier);
	}

	/**
	 * Returns pair of sample IDs as "first,second", where first refers to the sample 
	 * of the unique current condition or earlier-sampled condition
	 */
	public static String getOrderedID(
			String sSample1, String sDateAlias1,
			String sSample2, String sDateAlias2)
	{
		if(!sDateAlias1.equals(sDateAlias2))
		{
			if(sDateAlias1.equals("current"))
				return(sSample1+","+sSample2);
			else if(sDateAlias2.equals("current"))
				return(sSample2+","+sSample1);
			else if(new LocalDate(sDateAlias1).isBefore(new LocalDate(sDateAlias2)))
				return(sSample1+","+sSample2);
			else
				return sSample2+","+sSample1;
		}
		
		// Just by alphabetical order
		int iComp = sSample1.compareTo(sSample2);
		if(iComp<0)
			return(sSample1+","+sSample2);
		else
			return sSample2+","+sSample1;
	}

	/**
	 * Returns pair of date aliases as "earlier,later"
	 */
	public static String getOrderedDates(
			String sSample1, String sDateAlias1,
			String sSample2, String sDateAlias2)
	{
		if(!sDateAlias1.equals(sDateAlias2))
		{
			if(sDateAlias1.equals("current"))
				return(sDateAlias1+","+sDateAlias2);
			else if(sDateAlias2.equals("current"))
				return(sDateAlias2+","+sDateAlias1);
			else if(new LocalDate(sDateAlias1).isBefore(new LocalDate(sDateAlias2)))
				return(sDateAlias1+","+sDateAlias2);
			else
				return sDateAlias2+","+sDateAlias1;
		}
		
		// Just by alphabetical order
		int iComp = sSample1.compareTo(sSample2);
		if(iComp<0)
			return(sDateAlias1+","+sDateAlias2);
		else
			return sDateAlias2+","+sDateAlias1;
	}
}
