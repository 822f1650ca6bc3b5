package edu.norronex.cs.cs351.tdrl.f10.p1;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

/**
 * Statistics of a directed graph, read through the Graph interface.
 * @param <T> Graph node type
 */
public class BasicGraphAnalyzer<T> implements GraphAnalyzer<T> {

	/** Distance between nodes with no path between them. */
	public static final int INFINITY = Integer.MAX_VALUE;

	/** The graph analyzed. */
	private final Graph<T> _graph;

	/**
	 * Analyze a graph.
	 * @param graph graph to analyze
	 */
	public BasicGraphAnalyzer(Graph<T> graph) {
		_graph = graph;
	}

	@Override
	public int[][] allPairsShortestPaths() {
		int n = _graph.size();
		int[][] dist = new int[n][n];
		try {
			for (T start : _graph.nodeSet()) {
				int[] row = dist[_graph.getNodeID(start)];
				Arrays.fill(row, INFINITY);
				row[_graph.getNodeID(start)] = 0;
				Queue<T> queue = new ArrayDeque<T>();
				queue.add(start);
				while (!queue.isEmpty()) {
					T node = queue.remove();
					int next = row[_graph.getNodeID(node)] + 1;
					for (T dest : _graph.neighborSet(node)) {
						int id = _graph.getNodeID(dest);
						if (row[id] == INFINITY) {
							row[id] = next;
							queue.add(dest);
						}
					}
				}
			}
		} catch (GraphStructureException ex) {
			throw new CrawlFatalException(ex);
		}
		return dist;
	}

	@Override
	public double avgShortestPathDistance() {
		long sum = 0;
		int count = 0;
		int[][] dist = allPairsShortestPaths();
		for (int i = 0; i < dist.length; i++) {
			for (int j = 0; j < dist.length; j++) {
				if (i != j && dist[i][j] != INFINITY) {
					sum += dist[i][j];
					count++;
				}
			}
		}
		return (double) sum / count;
	}

	@Override
	public int countSCCs() {
		return _sccSizes().size();
	}

	@Override
	public int maxSCCSize() {
		int max = 0;
		for (int size : _sccSizes()) max = Math.max(max, size);
		return max;
	}

	@Override
	public int diameter() {
		int max = 0;
		for (int[] row : allPairsShortestPaths()) {
			for (int d : row) if (d != INFINITY) max = Math.max(max, d);
		}
		return max;
	}

	@Override
	public int maxInDegree() {
		return Arrays.stream(_inDegrees()).max().getAsInt();
	}

	@Override
	public int minInDegree() {
		return Arrays.stream(_inDegrees()).min().getAsInt();
	}

	@Override
	public double avgInDegree() {
		return Arrays.stream(_inDegrees()).average().getAsDouble();
	}

	@Override
	public double[] inDegreeDistribution() {
		return _distribution(_inDegrees());
	}

	@Override
	public int maxOutDegree() {
		return Arrays.stream(_outDegrees()).max().getAsInt();
	}

	@Override
	public int minOutDegree() {
		return Arrays.stream(_outDegrees()).min().getAsInt();
	}

	@Override
	public double avgOutDegree() {
		return Arrays.stream(_outDegrees()).average().getAsDouble();
	}

	@Override
	public double[] outDegreeDistribution() {
		return _distribution(_outDegrees());
	}

	/**
	 * Sizes of the strongly connected components: two nodes share one
	 * when each reaches the other.
	 * @return one size per component
	 */
	private List<Integer> _sccSizes() {
		int[][] dist = allPairsShortestPaths();
		boolean[] done = new boolean[dist.length];
		List<Integer> sizes = new ArrayList<Integer>();
		for (int i = 0; i < dist.length; i++) {
			if (done[i]) continue;
			int size = 0;
			for (int j = i; j < dist.length; j++) {
				if (dist[i][j] != INFINITY && dist[j][i] != INFINITY) {
					done[j] = true;
					size++;
				}
			}
			sizes.add(size);
		}
		return sizes;
	}

	/**
	 * In-degree of each node, by node ID.
	 * @return in-degrees
	 */
	private int[] _inDegrees() {
		int[] deg = new int[_graph.size()];
		try {
			for (T node : _graph.nodeSet()) {
				for (T dest : _graph.neighborSet(node)) deg[_graph.getNodeID(dest)]++;
			}
		} catch (GraphStructureException ex) {
			throw new CrawlFatalException(ex);
		}
		return deg;
	}

	/**
	 * Out-degree of each node, by node ID.
	 * @return out-degrees
	 */
	private int[] _outDegrees() {
		int[] deg = new int[_graph.size()];
		try {
			for (T node : _graph.nodeSet()) deg[_graph.getNodeID(node)] = _graph.neighborCount(node);
		} catch (GraphStructureException ex) {
			throw new CrawlFatalException(ex);
		}
		return deg;
	}

	/**
	 * Log10 of the fraction of nodes having each degree.
	 * @param degrees degree of each node
	 * @return element d for degree d
	 */
	private double[] _distribution(int[] degrees) {
		int max = Arrays.stream(degrees).max().getAsInt();
		double[] result = new double[max + 1];
		for (int d : degrees) result[d]++;
		for (int d = 0; d <= max; d++) result[d] = Math.log10(result[d] / degrees.length);
		return result;
	}
}
