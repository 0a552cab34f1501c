/*
 * Holds arrow head and tail dimensions and formats them as comma-separated key=value text, either
 * all three values or the tail width alone.
 */
package edu.renvedex.MakeBetaDiversityFigures;

public class Arrow {
    public double dHeadLength;
    public double dHeadWidth;
    public double dTailWidth;

    public String printArrow() {
        return("head_length=" + dHeadLength + "," + "head_width=" + dHeadWidth + "," +
                "tail_width=" + dTailWidth);
    }

    public String printArrowTail() {
        return("tail_width=" + dTailWidth);
    }
}
