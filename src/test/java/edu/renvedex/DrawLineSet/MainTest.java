/*
 * Runs DrawLineSet, which writes test.csv into a fixed folder, and checks the number and position
 * of the circles it draws. The folder is made only when it is absent, and everything the test
 * created is removed afterwards.
 */
package edu.renvedex.DrawLineSet;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_WritesCirclesCentredOnFarHalves() throws Exception {
		File filDir = new File("/home/user1/Output"), filTop = filDir;
		Assume.assumeFalse(filDir.exists());
		while (!filTop.getParentFile().exists()) filTop = filTop.getParentFile();
		filDir.mkdirs();
		try {
			Main.main(new String[0]);
			List<String> lst = TestFiles.read(filDir + "/test.csv");
			// 42 centres on the circle around (1,0) and 43 around (-1,0), each a start point and 126 outline points
			assertEquals(1 + 85 * 127, lst.size());
			assertEquals("X,Y", lst.get(0));
			// The first centre sits at angle 42 * 0.05 on a circle of radius 2.01 around (1,0),
			// and its first row is that start point.
			double dX = 1 + 2.01 * Math.cos(42 * 0.05), dY = 2.01 * Math.sin(42 * 0.05);
			assertEquals(dX, Double.parseDouble(lst.get(1).split(",")[0]), 1e-9);
			assertEquals(dY, Double.parseDouble(lst.get(1).split(",")[1]), 1e-9);
			// The next row is the first outline point, 2.01 east of the centre at angle 0.
			assertEquals(dX + 2.01, Double.parseDouble(lst.get(2).split(",")[0]), 1e-9);
			// The block for the circle around (-1,0) starts after 42 blocks of 127 rows, with its
			// centre at x = -1 + 2.01.
			assertEquals(-1 + 2.01, Double.parseDouble(lst.get(1 + 42 * 127).split(",")[0]), 1e-9);
		} finally {
			Files.walk(filTop.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
