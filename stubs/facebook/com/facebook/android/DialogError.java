/*
 * Stand-in for the Facebook SDK classes that onegift imports, written for this app from its
 * callers. Sign-in is a plain stand-in that signs in at once; Graph requests and wall posts go over
 * HTTP to GRAPH_URL, which stubs/hosts points at the stub server.
 */
package com.facebook.android;

/** A dialog that could not reach the service. */
public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;
	private final int errorCode;
	private final String failingUrl;

	public DialogError(String message, int errorCode, String failingUrl) {
		super(message);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}
}
