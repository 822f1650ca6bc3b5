package edu.norronex.cs.cs351.tdrl.f10.p1;

import java.io.IOException;
import java.util.Queue;

/**
 * The crawl state encapsulates the save-able parts of the Crawler, like the
 * queue of pending URLs and the Graph underlying the crawler state.
 * It's all kept together because they have to happen together, atomically,
 * which can be uugly.
 */
public interface CrawlState {

	/**
	 * Get next URL out of the pending queue, and remove from queue.
	 * @precondition hasNextURL()
	 * @return next URL from queue
	 */
	String popNextURL();
	
	/**
	 * Is there another URL in the pending URL queue, and if so, can we
	 * get it currently (locking, etc.)?
	 * @return true if more URLs pending (and available)
	 */
	boolean hasNextURL();
	
	/**
	 * Add an <code>href</code> connection from source URL string to destination
	 * URL string.  If the destination is not in the current graph, create it,
	 * and push it on the queue of pending URLs.
	 * @throws GraphStructureException on illegal isolated node graph parameter
	 * @param source the node to connect from
	 * @param dest the node to connect to
	 */
	void addHref(String source, String dest) throws GraphStructureException;
	
	/**
	 * Get the underlying graph for this state.  
	 * Should only be called if the queue is empty.
	 * @precondition !hasNextURL()
	 * @return the graph structure underlying this crawl
	 */
	Graph<String> getGraph();
	
	/**
	 * Get the length of the pending queue.
	 * @return length of the queue
	 */
	public int queueLength();
	
	/**
	 * Get the pending queue underlying this state.
	 * Should only be called if the queue is empty.
	 * @return pending queue associated with this state
	 */
	public Queue<String> getQueue();
	
	/**
	 * Write out this state to a disk file.
	 * @param fileName the name of the file to save to
	 * @throws IOException if data file IO fails
	 */
	void saveYourself(String fileName) throws IOException;

}
