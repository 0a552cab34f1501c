/*
 * Stand-in in stubs/ for the heat chart class of this name, which Maven Central does not serve:
 * a small working replacement with only the members that Testing/Main calls, written from that
 * caller (see README, Stand-ins). It draws the chart with java.awt and saves it as PNG.
 */
package org.tc33.jheatchart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A grid of cells, one per value (rows from the top, columns from the left), each coloured between
 * the low value colour (at the smallest value) and the high value colour (at the largest), with a
 * title above, axis labels and optional row and column indices, inside a margin.
 */
public class HeatChart {

	/**Side of a cell in pixels.**/
	private static final int CELL_SIZE = 20;

	private double[][] rgdData;
	private String sTitle;
	private String sXAxisLabel;
	private String sYAxisLabel;
	private Color colLow = Color.white;
	private Color colHigh = Color.black;
	private boolean bShowXAxisValues = true;
	private boolean bShowYAxisValues = true;
	private int iChartMargin = 20;
	private Font fntText = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	private Font fntTitle = new Font(Font.SANS_SERIF, Font.BOLD, 16);

	public HeatChart(double[][] rgdData) {
		this.rgdData = rgdData;
	}

	public void setTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public void setXAxisLabel(String sXAxisLabel) {
		this.sXAxisLabel = sXAxisLabel;
	}

	public void setYAxisLabel(String sYAxisLabel) {
		this.sYAxisLabel = sYAxisLabel;
	}

	public void setLowValueColour(Color colLow) {
		this.colLow = colLow;
	}

	public void setHighValueColour(Color colHigh) {
		this.colHigh = colHigh;
	}

	public void setShowXAxisValues(boolean bShowXAxisValues) {
		this.bShowXAxisValues = bShowXAxisValues;
	}

	public void setShowYAxisValues(boolean bShowYAxisValues) {
		this.bShowYAxisValues = bShowYAxisValues;
	}

	public void setChartMargin(int iChartMargin) {
		this.iChartMargin = iChartMargin;
	}

	/**
	 * Draws the chart and writes it to the file as a PNG image.
	 */
	public void saveToFile(File fil1) throws IOException {
		if (!ImageIO.write(drawChart(), "png", fil1)) {
			throw new IOException("No PNG writer for " + fil1);
		}
	}

	private BufferedImage drawChart() {
		int iRows = rgdData.length;
		int iCols = (iRows == 0) ? 0 : rgdData[0].length;

		//measure the text
		Graphics2D gph0 = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		FontMetrics fmtText = gph0.getFontMetrics(fntText);
		FontMetrics fmtTitle = gph0.getFontMetrics(fntTitle);
		gph0.dispose();
		int iLine = fmtText.getHeight();
		int iTitleHeight = (sTitle == null) ? 0 : fmtTitle.getHeight() + iLine / 2;
		int iYLabelWidth = (sYAxisLabel == null) ? 0 : iLine + iLine / 2;
		int iYValuesWidth = bShowYAxisValues ? fmtText.stringWidth(Integer.toString(Math.max(iRows - 1, 0))) + iLine / 2 : 0;
		int iXValuesHeight = bShowXAxisValues ? iLine : 0;
		int iXLabelHeight = (sXAxisLabel == null) ? 0 : iLine + iLine / 2;

		//lay out: the grid's top left corner, and the image's size
		int iGridX = iChartMargin + iYLabelWidth + iYValuesWidth;
		int iGridY = iChartMargin + iTitleHeight;
		int iGridWidth = iCols * CELL_SIZE;
		int iGridHeight = iRows * CELL_SIZE;
		int iWidth = Math.max(iGridX + iGridWidth, iChartMargin + ((sTitle == null) ? 0 : fmtTitle.stringWidth(sTitle))) + iChartMargin;
		int iHeight = iGridY + iGridHeight + iXValuesHeight + iXLabelHeight + iChartMargin;

		BufferedImage bim1 = new BufferedImage(Math.max(iWidth, 1), Math.max(iHeight, 1), BufferedImage.TYPE_INT_ARGB);
		Graphics2D gph1 = bim1.createGraphics();
		gph1.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		gph1.setColor(Color.white);
		gph1.fillRect(0, 0, iWidth, iHeight);

		//cells
		double dMin = Double.POSITIVE_INFINITY;
		double dMax = Double.NEGATIVE_INFINITY;
		for (double[] rgd : rgdData) {
			for (double d : rgd) {
				if (!Double.isNaN(d)) {
					dMin = Math.min(dMin, d);
					dMax = Math.max(dMax, d);
				}
			}
		}
		for (int i = 0; i < iRows; ++i) {
			for (int j = 0; j < iCols; ++j) {
				if (!Double.isNaN(rgdData[i][j])) {
					gph1.setColor(findColour(dMax > dMin ? (rgdData[i][j] - dMin) / (dMax - dMin) : 0.0));
					gph1.fillRect(iGridX + j * CELL_SIZE, iGridY + i * CELL_SIZE, CELL_SIZE, CELL_SIZE);
				}
			}
		}
		gph1.setColor(Color.black);
		gph1.drawRect(iGridX, iGridY, iGridWidth, iGridHeight);

		//title, centred over the grid
		if (sTitle != null) {
			gph1.setFont(fntTitle);
			int iX = Math.max(iChartMargin, iGridX + (iGridWidth - fmtTitle.stringWidth(sTitle)) / 2);
			gph1.drawString(sTitle, iX, iChartMargin + fmtTitle.getAscent());
		}

		//axis values: column indices below the grid, row indices left of it
		gph1.setFont(fntText);
		if (bShowXAxisValues) {
			for (int j = 0; j < iCols; ++j) {
				String s = Integer.toString(j);
				gph1.drawString(s, iGridX + j * CELL_SIZE + (CELL_SIZE - fmtText.stringWidth(s)) / 2, iGridY + iGridHeight + fmtText.getAscent());
			}
		}
		if (bShowYAxisValues) {
			for (int i = 0; i < iRows; ++i) {
				String s = Integer.toString(i);
				gph1.drawString(s, iGridX - iLine / 4 - fmtText.stringWidth(s), iGridY + i * CELL_SIZE + (CELL_SIZE + fmtText.getAscent()) / 2);
			}
		}

		//axis labels: x centred below, y turned a quarter left and centred beside
		if (sXAxisLabel != null) {
			gph1.drawString(sXAxisLabel, iGridX + (iGridWidth - fmtText.stringWidth(sXAxisLabel)) / 2,
					iGridY + iGridHeight + iXValuesHeight + iLine / 2 + fmtText.getAscent());
		}
		if (sYAxisLabel != null) {
			gph1.translate(iChartMargin + fmtText.getAscent(), iGridY + (iGridHeight + fmtText.stringWidth(sYAxisLabel)) / 2);
			gph1.rotate(-Math.PI / 2);
			gph1.drawString(sYAxisLabel, 0, 0);
		}
		gph1.dispose();
		return bim1;
	}

	/**Colour at a fraction of the way from the low to the high value colour.**/
	private Color findColour(double dFraction) {
		return new Color(
				(int) Math.round(colLow.getRed() + dFraction * (colHigh.getRed() - colLow.getRed())),
				(int) Math.round(colLow.getGreen() + dFraction * (colHigh.getGreen() - colLow.getGreen())),
				(int) Math.round(colLow.getBlue() + dFraction * (colHigh.getBlue() - colLow.getBlue())),
				(int) Math.round(colLow.getAlpha() + dFraction * (colHigh.getAlpha() - colLow.getAlpha())));
	}
}
