/*
 * Defines a checked exception for graph structure errors, such as an edge whose node is not in the
 * graph, which callers of the throwing Graph methods must catch or declare.
 */
package edu.norronex.cs.cs351.tdrl.f10.p1;

/**
 * Construction for reporting graph structural errors to calling users. 
 */
public class GraphStructureException extends Exception {
	private static final long serialVersionUID = 1L;

	public GraphStructureException() {
		super();
	}

	public GraphStructureException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public GraphStructureException(String msg) {
		super(msg);
	}
	
	public GraphStructureException(Throwable cause) {
		super(cause);
	}
}
