/*
 * Adds the "url" key to the common JSON API request keys.
 */
package com.dradano.net.protocol;

public interface UrlRequestKeys extends JsonApiRequest.CommonRequestKeys {

    String KEY_URL = "url";

}
