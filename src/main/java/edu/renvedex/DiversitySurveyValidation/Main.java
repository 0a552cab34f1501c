package edu.renvedex.DiversitySurveyValidation;

/**
 * The main method ignores rgsArgs and returns at once.
 */
public class Main
{
	/**
	 * The main method for this class.
	 *
	 *@param rgsArgs (supplied arguments)
	 */
	public static void main(String[] rgsArgs)
	{
	}
}
