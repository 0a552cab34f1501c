package edu.renvedex;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import ucar.nc2.Attribute;
import ucar.nc2.NetcdfFileWriter;

/**
 * Shared helper of the program tests: writes small input files, reads what a program wrote,
 * captures its standard output and closes the dialog it ends with.
 */
public class TestFiles {

	/**Writes the lines to dir/name and returns the path.**/
	public static String write(File dir, String sName, String... rgsLines) throws Exception {
		File fil1 = new File(dir, sName);
		fil1.getParentFile().mkdirs();
		Files.write(fil1.toPath(), (String.join("\n", rgsLines) + "\n").getBytes("UTF-8"));
		return fil1.getPath();
	}

	/**Gives the NetCDF file's variable a scale_factor and an add_offset, so its values read packed.**/
	public static void pack(String sPath, String sVar, double dScale, double dOffset) throws Exception {
		NetcdfFileWriter nfw1 = NetcdfFileWriter.openExisting(sPath);
		nfw1.setRedefineMode(true);
		nfw1.addVariableAttribute(nfw1.findVariable(sVar), new Attribute("scale_factor", dScale));
		nfw1.addVariableAttribute(nfw1.findVariable(sVar), new Attribute("add_offset", dOffset));
		nfw1.setRedefineMode(false);
		nfw1.close();
	}

	public static List<String> read(String sPath) throws Exception {
		return Files.readAllLines(new File(sPath).toPath());
	}

	/**Runs the program and returns what it printed to standard output.**/
	public static String stdout(ThrowingRunnable run) throws Exception {
		PrintStream prsOld = System.out;
		ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bos1, true, "UTF-8"));
		try {
			run.run();
		} finally {
			System.setOut(prsOld);
		}
		return bos1.toString("UTF-8");
	}

	/**Runs the program in a thread and disposes every dialog it opens until it ends.**/
	public static void closingDialogs(ThrowingRunnable run) throws Exception {
		Throwable[] rgtErr = new Throwable[1];
		Thread thr1 = new Thread(() -> {
			try {
				run.run();
			} catch (Throwable t) {
				rgtErr[0] = t;
			}
		});
		thr1.start();
		while (thr1.isAlive()) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing()) w.dispose();
			}
			thr1.join(200);
		}
		if (rgtErr[0] != null) throw new AssertionError(rgtErr[0]);
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}
}
