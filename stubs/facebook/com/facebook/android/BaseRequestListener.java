/*
 * Stand-in for the Facebook SDK classes that onegift imports, written for this app from its
 * callers. Sign-in is a plain stand-in that signs in at once; Graph requests and wall posts go over
 * HTTP to GRAPH_URL, which stubs/hosts points at the stub server.
 */
package com.facebook.android;

/** Base of the app's request listeners, which answer every outcome themselves. */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
