/*
 * Defines an unchecked exception for fatal crawl errors, which methods can throw without declaring
 * it in a throws clause.
 */
package edu.norronex.cs.cs351.tdrl.f10.p1;

/**
 * Class for reporting fatal errors.
 */
public class CrawlFatalException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CrawlFatalException() {
		super();
	}

	public CrawlFatalException(final String msg) {
		super(msg);
	}
	
	public CrawlFatalException(final Throwable cause) {
		super(cause);
	}
	
	/**
	 * Keeps both the message and the underlying cause, so the original failure shows in the stack
	 * trace.
	 */
	public CrawlFatalException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
