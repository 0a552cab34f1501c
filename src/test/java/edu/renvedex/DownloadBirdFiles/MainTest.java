/*
 * Runs DownloadBirdFiles against a local HTTP server that the JVM uses as its HTTP proxy. The
 * family list and one existing zip are first placed in the fixed folder the program reads. The
 * server answers each request with text naming the requested URI, so each written zip shows which
 * address was fetched. Only families without a zip should be downloaded.
 */
package edu.renvedex.DownloadBirdFiles;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import edu.renvedex.TestFiles;

public class MainTest {

	/**The fixed web address is reached through a proxy on this machine that stands in for the server.**/
	@Test
	public void main_DownloadsMissingFamilyZipsThroughProxy() throws Exception {
		File filDir = new File("/home/user1/Desktop/Beta-Diversity Project/Data/Raw Bird Ranges"), filTop = filDir;
		// The test is skipped when the folder already exists, so existing files are left alone.
		// filTop ends as the topmost directory the test creates, which is where cleanup starts.
		Assume.assumeFalse(filDir.exists());
		while (!filTop.getParentFile().exists()) filTop = filTop.getParentFile();
		// Port 0 lets the system choose a free port, which is read back below.
		HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		srv.createContext("/", exc -> {
			byte[] rgb = ("zip of " + exc.getRequestURI()).getBytes();
			exc.sendResponseHeaders(200, rgb.length);
			exc.getResponseBody().write(rgb);
			exc.close();
		});
		srv.start();
		// These properties route plain HTTP connections made through java.net to the local server.
		// They are cleared in finally so later tests connect directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + srv.getAddress().getPort());
		try {
			TestFiles.write(filDir, "Bird_Families.txt", "Accipitridae,1", "Strigidae,2", "Corvidae,3");
			TestFiles.write(filDir, "Strigidae.zip", "old");
			TestFiles.closingDialogs(() -> Main.main(new String[0]));
			String sURL = "zip of http://www.biodiversityinfo.org/spcdownload/YOUR_DOWNLOAD_KEY/birdlife/FamSHP/";
			assertEquals(List.of(sURL + "Accipitridae.zip"), TestFiles.read(filDir + "/Accipitridae.zip"));
			assertEquals(List.of(sURL + "Corvidae.zip"), TestFiles.read(filDir + "/Corvidae.zip"));
			// Strigidae.zip already existed, so it keeps its old content.
			assertEquals(List.of("old"), TestFiles.read(filDir + "/Strigidae.zip"));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			srv.stop(0);
			// Reverse order deletes files before the directories that contain them.
			Files.walk(filTop.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
