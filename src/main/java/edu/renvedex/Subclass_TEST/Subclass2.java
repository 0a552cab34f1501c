/*
 * Double arithmetic with no input checks; results follow Java's floating-point rules.
 */
package edu.renvedex.Subclass_TEST;

public class Subclass2 extends Superclass
{
	public Subclass2()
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
		return d1 / d2;
	}
	public double takePower(double dBase, double dExponent)
	{
		// A negative base with a non-integer exponent gives NaN.
		return Math.pow(dBase, dExponent);
	}
}
