/*
 * Reads a start URL, a page limit and a save-file name, then crawls breadth-first: each URL popped
 * from the crawl state is checked against the robot rules, downloaded and parsed, and every link
 * target becomes an edge from that page. New targets join the queue only once, through addHref.
 * When the queue empties or the limit is reached, the state is written to the save file and the
 * link graph is handed to BasicGraphAnalyzer for the printed figures.
 */
package edu.norronex.cs.cs351.tdrl.f10.p1;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * The program's start: crawls from a start URL, saves the crawl state and
 * prints statistics of the link graph.
 */
public class Crawler {

	/**
	 * Crawl, save and report.
	 * @param args start URL, maximum number of pages, save file name
	 */
	public static void main(String[] args) {
		// A wrong argument count prints the usage line and returns before anything is crawled or
		// saved.
		if (args.length != 3) {
			System.err.println("Usage: Crawler <start-url> <max-pages> <save-file>");
			return;
		}
		int maxPages;
		URL start;
		// The page limit is parsed before the URL, so when both are bad only the number error is
		// printed.
		try {
			maxPages = Integer.parseInt(args[1]);
			start = new URL(args[0]);
		} catch (NumberFormatException ex) {
			System.err.println("max-pages is not a number: " + args[1]);
			return;
		} catch (MalformedURLException ex) {
			System.err.println("Not a URL: " + args[0]);
			return;
		}
		// The URL's own string form is the graph key, so links must resolve to the same spelling
		// to meet this node.
		CrawlState state = new BasicCrawlState(start.toString());
		RobotHandler robots = new RobotHandler();
		int taken = 0;
		// taken counts every popped URL, including pages that robots disallow and pages that fail
		// to download. A limit of zero or less crawls nothing but still saves and reports.
		while (state.hasNextURL() && taken < maxPages) {
			String page = state.popNextURL();
			taken++;
			try {
				URL url = new URL(page);
				// A disallowed page stays in the graph as a node with no outgoing edges.
				if (!robots.isAllowed(url)) continue;
				for (String link : _links(url)) state.addHref(page, link);
			} catch (IOException ex) {
				System.err.println("Cannot download " + page + ": " + ex);
			} catch (GraphStructureException ex) {
				throw new CrawlFatalException(ex);
			}
		}
		// A save failure is reported, but the statistics are still printed.
		try {
			state.saveYourself(args[2]);
		} catch (IOException ex) {
			System.err.println("Cannot save " + args[2] + ": " + ex);
		}
		Graph<String> graph = state.getGraph();
		// Each analyzer figure below repeats the all-pairs breadth-first search. With no reachable
		// pair of distinct nodes, the average is 0/0, which is NaN.
		GraphAnalyzer<String> an = new BasicGraphAnalyzer<String>(graph);
		System.out.println("pages taken: " + taken);
		System.out.println("nodes: " + graph.size());
		System.out.println("edges: " + graph.edgeCount());
		System.out.println("pending URLs: " + state.queueLength());
		System.out.println("robots.txt downloads: " + robots.getDownloadCount());
		System.out.println("average shortest path: " + an.avgShortestPathDistance());
		System.out.println("diameter: " + an.diameter());
		System.out.println("SCCs: " + an.countSCCs());
		System.out.println("largest SCC: " + an.maxSCCSize());
		System.out.println("max in-degree: " + an.maxInDegree());
		System.out.println("min in-degree: " + an.minInDegree());
		System.out.println("average in-degree: " + an.avgInDegree());
		System.out.println("in-degree distribution: " + Arrays.toString(an.inDegreeDistribution()));
		System.out.println("max out-degree: " + an.maxOutDegree());
		System.out.println("min out-degree: " + an.minOutDegree());
		System.out.println("average out-degree: " + an.avgOutDegree());
		System.out.println("out-degree distribution: " + Arrays.toString(an.outDegreeDistribution()));
	}

	/**
	 * Download a page and collect the targets of its links.
	 * @param page URL of the page
	 * @return absolute link URLs without fragments, in page order
	 * @throws IOException if the download fails
	 */
	private static List<String> _links(URL page) throws IOException {
		List<String> links = new ArrayList<String>();
		// The body is always read as UTF-8, whatever charset the server declares.
		try (Reader in = new InputStreamReader(page.openStream(), StandardCharsets.UTF_8)) {
			// The final true makes the parser ignore charset directives found in the page.
			new ParserDelegator().parse(in, new HTMLEditorKit.ParserCallback() {
				@Override
				public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
					Object href = attrs.getAttribute(HTML.Attribute.HREF);
					// Only anchor tags that carry an href count.
					if (tag != HTML.Tag.A || href == null) return;
					try {
						// A relative href is resolved against the page URL. Everything from the
						// first '#' is then cut, so base + "b.html#top" becomes base + "b.html",
						// the same node as the plain link.
						links.add(new URL(page, href.toString()).toString().replaceFirst("#.*", ""));
					} catch (MalformedURLException ex) {
						// Not a URL (such as javascript:): skipped
					}
				}
			}, true);
		}
		return links;
	}
}
