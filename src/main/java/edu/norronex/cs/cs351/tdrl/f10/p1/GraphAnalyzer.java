package edu.norronex.cs.cs351.tdrl.f10.p1;

/**
 * Interface for analysis on the statistical behavior of Graph like things.
 * @param <T> Graph node type
 */
public interface GraphAnalyzer<T> {

	/**
	 * Compute the pairwise shortest path distance for the graph.
	 * @return Grid of Pairwise shortest path distances
	 */
	int[][] allPairsShortestPaths();

	/**
	 * Compute the average shortest path distance; infinite distances don't count.
	 * Graph should be symmetric.
	 * @return Average distance to nodes in the graph
	 */
	double avgShortestPathDistance();

	/**
	 * Count the number of strongly connected components of the graph.
	 * @return count of SCC (nodes count too)
	 */
	int countSCCs();

	/**
	 * Compute size of the largest SCC
	 * @return maximum SCC (number of nodes) 
	 */
	int maxSCCSize();

	/**
	 * Compute the diameter of the graph (maximum shortest path distance, ignoring infinities)
	 * @return diameter of the graph
	 */
	int diameter();

	/**
	 * Maximum in degree from all nodes
	 * @return maximum in degree
	 */
	int maxInDegree();

	/**
	 * Minimum in degree from all nodes
	 * @return minimum in degree
	 */
	int minInDegree();

	/**
	 * Average in degree from all nodes
	 * @return average in degree
	 */
	double avgInDegree();

	/**
	 * Power law plot of in degrees.
	 * @return degrees in power-law ratio log scale
	 */
	double[] inDegreeDistribution();

	/**
	 * Maximum out degree from all nodes
	 * @return maximum out degree
	 */
	int maxOutDegree();

	/**
	 * Minimum out degree from all nodes
	 * @return minimum out degree
	 */
	int minOutDegree();

	/**
	 * Average out degree from all nodes
	 * @return average out degree
	 */
	double avgOutDegree();

	/**
	 * Power law plot of out degrees.
	 * @return degrees in power-law ratio log scale
	 */
	double[] outDegreeDistribution();

}
