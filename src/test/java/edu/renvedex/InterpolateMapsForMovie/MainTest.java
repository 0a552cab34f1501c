/*
 * Drives the interactive interpolator on a worker thread while the test thread answers its
 * JOptionPane dialogs. It then reads the daily NetCDF and checks linear blending between mid-month
 * values, wrapping across the new year, and the handling of missing values.
 */
package edu.renvedex.InterpolateMapsForMovie;

import static edu.renvedex.CreateAnnualSummaryRasters.MainTest.writeMonthlyClimatology;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.Time_DayOfYear;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_InterpolatesDailyGridsBetweenMidMonths() throws Exception {
		// 10 * month at 89.75 N, 179.75 W; 5 at the next cell east except in June (from 15 May on -9999).
		String sRaster = writeMonthlyClimatology(new File(tmp.getRoot(), "clim.nc").getPath());
		// The program's output lands under user.home, so that property is pointed at the temporary
		// folder and restored in the finally block.
		String sHome = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getPath());
		// A lambda cannot assign a local variable, so a one-element array carries any failure out
		// of the worker thread. It is rethrown at the end as an AssertionError.
		Throwable[] rgtErr = new Throwable[1];
		Thread thr1 = new Thread(() -> {
			try {
				Main.main(new String[0]);
			} catch (Throwable t) {
				rgtErr[0] = t;
			}
		});
		try {
			thr1.start();
			// Answers the start day and raster path dialogs and closes the closing message.
			while (thr1.isAlive()) {
				// Dialogs are handled on the Swing event thread. The loop polls every 200 ms
				// through the join timeout until main returns.
				SwingUtilities.invokeAndWait(() -> {
					for (Window w : Window.getWindows()) {
						if (!w.isShowing() || !(w instanceof JDialog)) continue;
						JOptionPane pan1 = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						// A dialog that wants no input is the closing message, so it is disposed.
						if (!pan1.getWantsInput()) w.dispose();
						// The prompt mentioning "day" gets start day 79, and any other input
						// prompt gets the raster path.
						pan1.setInputValue(pan1.getMessage().toString().contains("day") ? "79" : sRaster);
						pan1.setValue(JOptionPane.OK_OPTION);
					}
				});
				thr1.join(200);
			}
		} finally {
			System.setProperty("user.home", sHome);
		}
		if (rgtErr[0] != null) throw new AssertionError(rgtErr[0]);
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(new File(tmp.getRoot(), "InterpolatedRaster.nc").getPath(), "reading");
		// The first time step is the start day entered in the dialog.
		assertEquals(79, cdf2.getTimeValues().get(0).dtm1.getDayOfYear());
		// 15 March (day 74) is 30, 15 April (day 105) 40; day 89 lies 15/31 of the way.
		assertEquals(30, cdf2.readValue(89.75, -179.75, 0, new Time_DayOfYear(74)), 1e-9);
		// 30 + (40 - 30) * 15 / 31.
		assertEquals(30 + 150.0 / 31, cdf2.readValue(89.75, -179.75, 0, new Time_DayOfYear(89)), 1e-9);
		// 1 January lies 17/31 of the way from 15 December (120) to 15 January (10).
		assertEquals(120 - 110 * 17.0 / 31, cdf2.readValue(89.75, -179.75, 0, new Time_DayOfYear(1)), 1e-9);
		// The east cell is 5 in April and May, so day 134 (before 15 May) stays 5. From day 135
		// on, June's -9999 bounds the interval and the output is -9999 rather than a blend.
		assertEquals(5, cdf2.readValue(89.75, -179.25, 0, new Time_DayOfYear(134)), 0);
		assertEquals(-9999, cdf2.readValue(89.75, -179.25, 0, new Time_DayOfYear(135)), 0);
	}
}
