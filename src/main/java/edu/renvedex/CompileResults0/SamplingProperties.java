/*
 * Holds public, mutable numeric parameters with fixed defaults; Samples reads a, d, l, k_1 and k_2
 * from one instance when deriving values.
 */
package edu.renvedex.CompileResults0;

/**
 * Analytical values of properties in this manuscript.
 */
public class SamplingProperties
{
    public double r = 50;
    public double d = 100;
    public double a = 22500;
    public double l = 600;
    public double a_p = 7853.982;
    public double l_p = 314.159;
    public double a_0 = 35342.917;
    public double l_0 = 666.432;
    public double k_1 = 0.87;
    public double k_2 = 117.119;
    public double r_0 = 106.066;

}
