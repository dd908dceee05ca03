/*
 * Bundle key holding the URL to request; it is the same string as UrlKeys.KEY_URL.
 */
package com.dradano.net.protocol;

public interface NewsDetailHighUrlKeys {

    String KEY_URL = "url";

}
