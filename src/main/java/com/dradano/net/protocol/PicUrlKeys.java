/*
 * Bundle key for a picture request URL; its value matches the other url keys.
 */
package com.dradano.net.protocol;

public interface PicUrlKeys {

    String KEY_URL = "url";

}
