/*
 * Declares no keys of its own and only inherits the common request keys.
 */
package com.dradano.net.protocol;

public interface UserInfoRequestKeys extends JsonApiRequest.CommonRequestKeys{
}
