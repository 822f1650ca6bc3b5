/*
 * Checks every analyzer figure on a five-node graph, and counts components on a graph with a lone
 * node, a self link and a three-node cycle.
 */
package edu.norronex.cs.cs351.tdrl.f10.p1;

import static edu.norronex.cs.cs351.tdrl.f10.p1.BasicGraphTest.graph;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Tests of BasicGraphAnalyzer, figures counted by hand.
 */
public class BasicGraphAnalyzerTest {

	@Test
	public void analyzerJob() throws GraphStructureException {
		BasicGraphAnalyzer<String> an = new BasicGraphAnalyzer<String>(
				graph("a b c d e", "a", "b", "b", "c", "b", "a", "d", "d", "d", "e"));
		final int inf = BasicGraphAnalyzer.INFINITY;
		// Rows and columns follow node IDs, which are in order of addition (a to e). a reaches c
		// through b in two steps.
		assertArrayEquals(new int[][] {
				{0, 1, 2, inf, inf}, {1, 0, 1, inf, inf}, {inf, inf, 0, inf, inf},
				{inf, inf, inf, 0, 1}, {inf, inf, inf, inf, 0}}, an.allPairsShortestPaths());
		// The finite distances off the diagonal are 1, 2, 1, 1 and 1, so the sum 6 over 5 pairs
		// gives 1.2. The d→d loop sits on the diagonal and is left out.
		assertEquals(1.2, an.avgShortestPathDistance(), 1e-9);
		assertEquals(2, an.diameter());
		// The components are {a,b}, {c}, {d} and {e}.
		assertEquals(4, an.countSCCs());
		assertEquals(2, an.maxSCCSize());
		assertEquals(1, an.maxInDegree());
		assertEquals(1, an.minInDegree());
		assertEquals(1.0, an.avgInDegree(), 1e-9);
		// Every in-degree is 1, so degree 0 has fraction 0, whose log10 is negative infinity, and
		// degree 1 has log10(1) = 0.
		assertArrayEquals(new double[] {Double.NEGATIVE_INFINITY, 0.0}, an.inDegreeDistribution(), 1e-9);
		assertEquals(2, an.maxOutDegree());
		assertEquals(0, an.minOutDegree());
		assertEquals(1.0, an.avgOutDegree(), 1e-9);
		// Out-degrees are a 1, b 2, c 0, d 2, e 0: c and e give 0.4 for degree 0, a gives 0.2 for
		// degree 1, and b and d give 0.4 for degree 2.
		assertArrayEquals(new double[] {Math.log10(0.4), Math.log10(0.2), Math.log10(0.4)},
				an.outDegreeDistribution(), 1e-9);
	}

	@Test
	public void loneNodesAndSelfLinksAreComponents() throws GraphStructureException {
		BasicGraphAnalyzer<String> an = new BasicGraphAnalyzer<String>(
				graph("x z p q r s", "z", "z", "p", "q", "q", "r", "r", "p", "r", "s"));
		assertEquals(4, an.countSCCs());
		// x and z each form a component because a node always reaches itself at distance 0, self
		// link or not. p, q and r form the cycle of 3, and s is alone.
		assertEquals(3, an.maxSCCSize());
	}
}
