package edu.norronex.cs.cs351.tdrl.f10.p1;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Crawl state: a graph of URLs and a first-in first-out queue of pending URLs.
 */
public class BasicCrawlState implements CrawlState {

	/** Pages and links found so far. */
	private final BasicGraph<String> _graph = new BasicGraph<String>();

	/** URLs waiting to be crawled. */
	private final Queue<String> _queue = new ArrayDeque<String>();

	/**
	 * Start a crawl state on a URL, in the graph and the queue.
	 * @param startURL the first URL to crawl
	 */
	public BasicCrawlState(String startURL) {
		_graph.addNode(startURL);
		_queue.add(startURL);
	}

	@Override
	public String popNextURL() {
		return _queue.remove();
	}

	@Override
	public boolean hasNextURL() {
		return !_queue.isEmpty();
	}

	@Override
	public void addHref(String source, String dest) throws GraphStructureException {
		if (!_graph.containsNode(source)) throw new GraphStructureException("No such node: " + source);
		if (!_graph.containsNode(dest)) {
			_graph.addNode(dest);
			_queue.add(dest);
		}
		_graph.addEdge(source, dest);
	}

	@Override
	public Graph<String> getGraph() {
		return _graph;
	}

	@Override
	public int queueLength() {
		return _queue.size();
	}

	@Override
	public Queue<String> getQueue() {
		return _queue;
	}

	@Override
	public void saveYourself(String fileName) throws IOException {
		try (Writer out = Files.newBufferedWriter(Paths.get(fileName))) {
			for (String node : _graph.nodeSet()) {
				out.write(node);
				for (String dest : _graph.neighborSet(node)) out.write('\t' + dest);
				out.write('\n');
			}
			out.write('\n');
			for (String url : _queue) out.write(url + '\n');
		} catch (GraphStructureException ex) {
			throw new CrawlFatalException(ex);
		}
	}
}
