package edu.norronex.cs.cs351.tdrl.f10.p1;

import java.util.Iterator;
import java.util.Set;

/**
 * Abstract graph.
 * Both abstract (generic) graphs and specific graphs (like the Crawler graph) are specifiable
 * using nodes of some abstract node type (e.g., String in the Crawler case).  The type
 * is merely present for use and equality complaint.
 * 
 * End results (nodes, links, traversals, etc) are reported in MY natural order.  Calls to
 * getBFS/DFS Iterator evaluate the traversal at that exact time, however, it is not
 * evaluated on demand, per call to hasNext/next: This has memoization/thread coordination
 * significance.
 */
public interface Graph<T> {
	
	/**
	 * Add the node, if it was not there before.  Node is added if add call same as another, 
	 * equals() and hashCode()-wise.
	 * @param node to add
	 */
	public void addNode(T node);
	
	/**
	 * Is the node in this graph?
	 * @param node to check for membership
	 * @return true if the node is in this graph
	 */
	public boolean containsNode(T node);
	
	/**
	 * Return a view of the set of nodes for this graph.
	 * Listed in order of node addition.
	 * @return unmodifiable set view
	 */
	public Set<T> nodeSet();

	/**
	 * Get the number of nodes in this graph
	 * @return node count
	 */
	public int size();
	
	/**
	 * Add an edge to a graph, both nodes must be in the graph.
	 * @param source one end of edge
	 * @param dest other end of the edge
	 * @throws GraphStructureException if either node not in the graph exists
	 */
	public void addEdge(T source, T dest) throws GraphStructureException;
	
	/**
	 * Does an edge exist between given nodes?
	 * @param source one of the nodes to check for edge
	 * @param dest the other edge of the node to check
	 * @return true if the graph contains an edge with the 
	 */
	public boolean containsEdge(T source, T dest);
	
	/**
	 * Get the number of edges in the graph.
	 * @return edge count
	 */
	public int edgeCount();
	
	/**
	 * Get the set view of the set of the neighbors of the node.
	 * @param node to return neighbors of 
	 * @return view of neighbors, in my natural order
	 * @throws GraphStructureException on non existent node
	 */
	public Set<T> neighborSet(T node) throws GraphStructureException;
	
	/**
	 * Get the number of neighbors for the given node.
	 * 
	 * @param node desired node for neighbors
	 * @return degree of the node
	 * @throws GraphStructureException on non node parameter
	 */
	public int neighborCount(T node) throws GraphStructureException;
	
	/**
	 * Get an iterator sequencing the nodes in the graph in DFS order.
	 * Evaluation of the DFS occurs at or before this call.
	 * @param start node for the DFS
	 * @return iterator producing T s in DFS order
	 */
	public Iterator<T> getDFSIterator(T start) throws GraphStructureException;
	
	/**
	 * Get an iterator sequencing the nodes in the graph in BFS order.
	 * Evaluation of the BFS occurs at or before this call.
	 * @param start node for the BFS
	 * @return iterator producing T s in BFS order
	 */
	public Iterator<T> getBFSIterator(T start) throws GraphStructureException;
	
	/**
	 * Stock equals, imply structure same: symmetric equality complaint, etc.
	 * @param that graph to compare to
	 * @return true if symmetrically equal, same type, etc.
	 */
	public boolean equals(Object that);
	
	/**
	 * Hash code consistent with equals.
	 * @return hash code of this graph
	 */
	public int hashCode();
	
	/**
	 * Return the node ID for the specified compatible graph node.
	 * @param node for which ID is needed
	 * @return Unique ID for node in a contiguous sequence starting at 0
	 * @throws GraphStructureException if node not elt of graph.
	 */
	int getNodeID(T node) throws GraphStructureException;
	
}
