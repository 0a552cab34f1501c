/*
 * Double arithmetic with no input checks; results follow Java's floating-point rules.
 */
package edu.renvedex.Subclass_TEST;

public class Subclass1 extends Superclass
{
	public Subclass1()
	{
	}
	public double add(double d1, double d2)
	{
		return d1 + d2;
	}
	public double multiply(double d1, double d2)
	{
		return d1 * d2;
	}
	public double divide(double d1, double d2)
	{
		// A d2 of zero gives infinity or NaN, not an exception.
		return d1 / d2;
	}
	public double takeSquareRoot(double d1)
	{
		return Math.sqrt(d1);
	}
}
