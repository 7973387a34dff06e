package com.sydelia.wifix.http;

/**
 * A filter that a request may hand to the dispatcher.
 */
public interface RequestFilter {
}
