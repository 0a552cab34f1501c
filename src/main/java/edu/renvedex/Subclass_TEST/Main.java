/*
 * main passes a Subclass1 to testFunction, which prints add(3,7) and then checks the runtime type
 * to reach methods only the subclasses declare.
 */
package edu.renvedex.Subclass_TEST;

public class Main
{
	public static void main(String[] rgsArgs)
	{
		Subclass1 sub1 = new Subclass1();
		System.out.println(testFunction(sub1));
	}
	public static double testFunction(Superclass sub)
	{
		System.out.println(sub.add(3,7));
		if (sub instanceof Subclass1)
		{
			return ((Subclass1)sub).takeSquareRoot(3);		
		}
		else
		{
			return ((Subclass2)sub).takePower(3, 2);
		}
	}
	public static double testFunction2(Superclass sub)
	{
		// Throws ClassCastException unless sub is a Subclass2.
		Subclass2 sub2 = (Subclass2) sub;
		return sub2.takePower(2, 4);
	}
}
