/*
 * Abstract base declaring two-argument double arithmetic that every concrete subclass must
 * implement.
 */
package edu.renvedex.Subclass_TEST;

public abstract class Superclass
{
	public Superclass()
	{
	}
	public abstract double add(double d1, double d2);
	public abstract double multiply(double d1, double d2);
	public abstract double divide(double d1, double d2);
}
