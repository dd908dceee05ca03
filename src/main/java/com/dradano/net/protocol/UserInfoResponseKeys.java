/*
 * Declares no keys of its own and only inherits the common response keys.
 */
package com.dradano.net.protocol;

public interface UserInfoResponseKeys extends JsonApiRequest.CommonResponseKeys{
}
