/*
 * Marker type: an HttpRequest that adds no members of its own.
 */
package com.nq.sdk.common.http;

public interface HttpTask extends HttpRequest
{
}
