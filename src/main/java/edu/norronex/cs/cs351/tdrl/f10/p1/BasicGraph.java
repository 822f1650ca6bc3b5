package edu.norronex.cs.cs351.tdrl.f10.p1;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Directed graph keeping nodes and neighbours in order of addition.
 * @param <T> node type
 */
public class BasicGraph<T> implements Graph<T> {

	/** Each node's neighbours, both in order of addition. */
	private final Map<T, Set<T>> _adjacency = new LinkedHashMap<T, Set<T>>();

	/** Node IDs, in order of addition. */
	private final Map<T, Integer> _ids = new HashMap<T, Integer>();

	/** Count of distinct edges. */
	private int _edgeCount = 0;

	@Override
	public void addNode(T node) {
		if (_adjacency.containsKey(node)) return;
		_ids.put(node, _ids.size());
		_adjacency.put(node, new LinkedHashSet<T>());
	}

	@Override
	public boolean containsNode(T node) {
		return _adjacency.containsKey(node);
	}

	@Override
	public Set<T> nodeSet() {
		return Collections.unmodifiableSet(_adjacency.keySet());
	}

	@Override
	public int size() {
		return _adjacency.size();
	}

	@Override
	public void addEdge(T source, T dest) throws GraphStructureException {
		_check(dest);
		if (_neighbors(source).add(dest)) _edgeCount++;
	}

	@Override
	public boolean containsEdge(T source, T dest) {
		Set<T> out = _adjacency.get(source);
		return out != null && out.contains(dest);
	}

	@Override
	public int edgeCount() {
		return _edgeCount;
	}

	@Override
	public Set<T> neighborSet(T node) throws GraphStructureException {
		return Collections.unmodifiableSet(_neighbors(node));
	}

	@Override
	public int neighborCount(T node) throws GraphStructureException {
		return _neighbors(node).size();
	}

	@Override
	public Iterator<T> getDFSIterator(T start) throws GraphStructureException {
		_check(start);
		Set<T> seen = new LinkedHashSet<T>();
		_visit(start, seen);
		return seen.iterator();
	}

	@Override
	public Iterator<T> getBFSIterator(T start) throws GraphStructureException {
		_check(start);
		Set<T> seen = new LinkedHashSet<T>();
		Queue<T> queue = new ArrayDeque<T>();
		seen.add(start);
		queue.add(start);
		while (!queue.isEmpty()) {
			for (T next : _adjacency.get(queue.remove())) {
				if (seen.add(next)) queue.add(next);
			}
		}
		return seen.iterator();
	}

	@Override
	public boolean equals(Object that) {
		return that instanceof BasicGraph && _adjacency.equals(((BasicGraph<?>) that)._adjacency);
	}

	@Override
	public int hashCode() {
		return _adjacency.hashCode();
	}

	@Override
	public int getNodeID(T node) throws GraphStructureException {
		_check(node);
		return _ids.get(node);
	}

	/**
	 * Recursive depth-first visit, recording nodes in the order reached.
	 * @param node node to visit
	 * @param seen nodes reached so far
	 */
	private void _visit(T node, Set<T> seen) {
		if (!seen.add(node)) return;
		for (T next : _adjacency.get(node)) _visit(next, seen);
	}

	/**
	 * Get a node's own neighbour set.
	 * @param node node in this graph
	 * @return the node's modifiable neighbour set
	 * @throws GraphStructureException if the node is not in this graph
	 */
	private Set<T> _neighbors(T node) throws GraphStructureException {
		_check(node);
		return _adjacency.get(node);
	}

	/**
	 * Check that a node is in this graph.
	 * @param node node to check
	 * @throws GraphStructureException if it is not
	 */
	private void _check(T node) throws GraphStructureException {
		if (!_adjacency.containsKey(node)) throw new GraphStructureException("No such node: " + node);
	}
}
