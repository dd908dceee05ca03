package com.dradano.net.protocol;

public interface ActivityShareResponseKeys extends ResultKeys {

    String KEY_ACTIVITY_URL = "activityUrl";
    String KEY_SHARE_URL = "shareUrl";
    
}
