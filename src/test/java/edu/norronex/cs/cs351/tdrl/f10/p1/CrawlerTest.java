/*
 * Runs Crawler.main against a local HTTP server that serves files from stubs/site, and checks the
 * save file, the printed figures, the robot rules and the usage errors. A second server with no
 * handlers gives a host where every request fails.
 */
package edu.norronex.cs.cs351.tdrl.f10.p1;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Crawls stubs/site, served on 127.0.0.1.
 */
public class CrawlerTest {

	/** Folder for save files. */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Serves stubs/site; a second one serves nothing. */
	static HttpServer site, empty;

	@BeforeClass
	public static void serve() throws Exception {
		// Port 0 lets the system pick a free port, which the tests read back from getAddress.
		site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", ex -> {
			Path file = Paths.get("stubs/site", ex.getRequestURI().getPath());
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			// A file missing from stubs/site gets a 404, and the length -1 tells HttpServer to
			// send no body.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) ex.getResponseBody().write(body);
			ex.close();
		});
		site.start();
		// With no context registered, HttpServer answers every request on this server with 404.
		empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.start();
	}

	@AfterClass
	public static void stop() {
		site.stop(0);
		empty.stop(0);
	}

	/**
	 * Run Crawler.main and return what it printed to stdout and stderr.
	 */
	static String[] run(String... args) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o));
		System.setErr(new PrintStream(e));
		// The finally block restores the real streams even when main throws.
		try {
			Crawler.main(args);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return new String[] {o.toString(), e.toString()};
	}

	@Test
	public void crawlerJob() throws Exception {
		String base = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
		File save = tmp.newFile();
		String[] printed = run(base + "index.html", "10", save.getPath());
		List<String> lines = Files.readAllLines(save.toPath());
		// The first line is index.html with its four link targets in page order; the node order is
		// index, a, b, missing, secret.
		assertEquals(String.join("\t", base + "index.html", base + "a.html", base + "b.html",
				base + "missing.html", base + "private/secret.html"), lines.get(0));
		// b.html, the third node, links back to a.html.
		assertEquals(base + "b.html\t" + base + "a.html", lines.get(2));
		assertEquals(Arrays.asList(base + "missing.html", base + "private/secret.html", ""),
				lines.subList(3, 6));
		// missing.html (404) and private/secret.html (disallowed) have no edges, and the blank
		// separator is the last line, so no URL is left pending. All five nodes were popped, which
		// gives "pages taken: 5".
		assertEquals(6, lines.size());
		for (String figure : new String[] {"pages taken: 5", "edges: 7", "robots.txt downloads: 1",
				"diameter: 3", "SCCs: 3"}) {
			assertTrue(figure, printed[0].contains(figure + "\n"));
		}
		// The failed download of missing.html is reported on stderr.
		assertTrue(printed[1].contains("missing.html"));
	}

	@Test
	public void robotRules() throws Exception {
		String base = "http://127.0.0.1:" + site.getAddress().getPort();
		RobotHandler robots = new RobotHandler();
		// From these checks, paths under /private/ are blocked whatever their letter case, while
		// /private.html is not.
		assertFalse(robots.isAllowed(new URL(base + "/private/secret.html")));
		assertFalse(robots.isAllowed(new URL(base + "/PRIVATE/x.html")));
		assertTrue(robots.isAllowed(new URL(base + "/private.html")));
		assertTrue(robots.isAllowed(new URL(base + "/index.html")));
		// The host whose robots.txt request gets a 404 allows everything.
		assertTrue(robots.isAllowed(new URL("http://127.0.0.1:" + empty.getAddress().getPort() + "/private/")));
		// All the checks together should count exactly one robots.txt download.
		assertEquals(1, robots.getDownloadCount());
	}

	@Test
	public void usageErrors() throws Exception {
		File save = new File(tmp.getRoot(), "save");
		// The three bad runs are a wrong argument count, a non-numeric page limit and a string
		// that is not a URL.
		for (String[] args : new String[][] {{"x"}, {"http://127.0.0.1/", "ten", save.getPath()},
				{"no url", "10", save.getPath()}}) {
			String[] printed = run(args);
			assertEquals("", printed[0]);
			// Each bad run prints exactly one line to stderr and nothing to stdout.
			assertTrue(printed[1].matches("[^\n]+\n"));
		}
		// main returns before saving, so the save file is never created.
		assertFalse(save.exists());
	}
}
