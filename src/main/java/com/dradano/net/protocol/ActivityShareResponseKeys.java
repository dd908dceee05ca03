/*
 * Response bundle keys for activity and share URLs, plus the common response keys.
 */
package com.dradano.net.protocol;

public interface ActivityShareResponseKeys extends JsonApiRequest.CommonResponseKeys {

    String KEY_ACTIVITY_URL = "activityUrl";
    String KEY_SHARE_URL = "shareUrl";
    
}
