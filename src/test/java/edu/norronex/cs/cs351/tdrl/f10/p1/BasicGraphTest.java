/*
 * Covers BasicGraph: node and edge counts with duplicates, neighbour order, depth-first and
 * breadth-first order, node IDs, order-blind equality, and errors on missing nodes; the two
 * helpers are shared with the analyzer tests.
 */
package edu.norronex.cs.cs351.tdrl.f10.p1;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * Tests of BasicGraph.
 */
public class BasicGraphTest {

	/**
	 * Build a graph of nodes with edges given as source, dest pairs.
	 */
	static BasicGraph<String> graph(String nodes, String... edges) throws GraphStructureException {
		BasicGraph<String> g = new BasicGraph<String>();
		// Nodes are split on single spaces. Edges are read as consecutive source, dest pairs.
		for (String n : nodes.split(" ")) g.addNode(n);
		for (int i = 0; i < edges.length; i += 2) g.addEdge(edges[i], edges[i + 1]);
		return g;
	}

	/**
	 * Drain an iterator into a list.
	 */
	static List<String> list(Iterator<String> it) {
		List<String> result = new ArrayList<String>();
		it.forEachRemaining(result::add);
		return result;
	}

	@Test
	public void graphJob() throws GraphStructureException {
		// The edges are a→c, a→b, b→d, c→e and d→d; the second a→c is a duplicate and is not
		// counted.
		BasicGraph<String> g = graph("a b c d e", "a", "c", "a", "b", "b", "d", "c", "e", "a", "c", "d", "d");
		// Re-adding an existing node changes neither the size nor its ID.
		g.addNode("a");
		assertEquals(5, g.size());
		assertEquals(5, g.edgeCount());
		assertEquals(Arrays.asList("c", "b"), new ArrayList<String>(g.neighborSet("a")));
		assertEquals(2, g.neighborCount("a"));
		assertTrue(g.containsEdge("d", "d"));
		assertFalse(g.containsEdge("c", "a"));
		// Depth-first from a follows c to e before turning back to b and then d, because
		// neighbours keep their addition order.
		assertEquals(Arrays.asList("a", "c", "e", "b", "d"), list(g.getDFSIterator("a")));
		// Breadth-first takes both of a's neighbours (c, b) before their own: e from c, d from b.
		assertEquals(Arrays.asList("a", "c", "b", "e", "d"), list(g.getBFSIterator("a")));
		// d's self link finds d already seen, so the walk stops there.
		assertEquals(Arrays.asList("b", "d"), list(g.getBFSIterator("b")));
		// IDs follow addition order, so a is 0, b 1, c 2 and d 3.
		assertEquals(3, g.getNodeID("d"));
		BasicGraph<String> same = graph("e d c b a", "d", "d", "c", "e", "b", "d", "a", "b", "a", "c");
		// Equality compares only the adjacency maps, and Map and Set equality ignore order, so the
		// reversed build is equal even though its IDs differ.
		assertEquals(g, same);
		assertEquals(g.hashCode(), same.hashCode());
		// Dropping only the d→d self link is enough to make the graphs unequal.
		assertNotEquals(g, graph("a b c d e", "a", "c", "a", "b", "b", "d", "c", "e"));
	}

	@Test
	public void missingNodes() throws GraphStructureException {
		BasicGraph<String> g = graph("a");
		assertThrows(GraphStructureException.class, () -> g.addEdge("a", "x"));
		assertThrows(GraphStructureException.class, () -> g.addEdge("x", "a"));
		// Both failed addEdge calls throw before touching a neighbour set, so no edge is counted.
		assertEquals(0, g.edgeCount());
		assertThrows(GraphStructureException.class, () -> g.getDFSIterator("x"));
		assertThrows(GraphStructureException.class, () -> g.getBFSIterator("x"));
		assertThrows(GraphStructureException.class, () -> g.getNodeID("x"));
	}
}
