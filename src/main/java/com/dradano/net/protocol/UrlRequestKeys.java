package com.dradano.net.protocol;

public interface UrlRequestKeys extends CommonParamKeys {

    String KEY_URL = "url";

}
