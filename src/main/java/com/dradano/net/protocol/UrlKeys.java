/*
 * Bundle key from which MenuDownloadRequest.getUrl reads the download address.
 */
package com.dradano.net.protocol;

public interface UrlKeys {

    String KEY_URL = "url";

}
