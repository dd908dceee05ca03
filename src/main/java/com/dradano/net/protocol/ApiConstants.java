/*
 * Protocol version and base URLs for the API and resource servers, split by environment and by
 * EN/CN region, plus an app download page.
 */
package com.dradano.net.protocol;

public interface ApiConstants {

    String API_VERSION = "1.0";

    //boss
    String BOSS_TEST_URL = "http://192.168.33.186:9080/api-web";
    
    String BOSS_VERIFY_EN_URL = "http://verify-en.example/api";
    String BOSS_VERIFY_CN_URL = "http://verify-cn.example/api";
    
    /**
     * Only the formal API endpoints use HTTPS; the verify and resource URLs use HTTP.
     */
    String BOSS_FORMAL_EN_URL = "https://formal-en.example/api";
    String BOSS_FORMAL_CN_URL = "https://formal-cn.example/api";
    
    
    // res
    String RES_TEST_URL = "http://192.168.33.186:9080/res";
    String RES_VERIFY_EN_URL = "http://verify-en.example/res";
    String RES_VERIFY_CN_URL = "http://verify-cn.example/res";
    String RES_FORMAL_EN_URL = "http://files-en.example/res";
    String RES_FORMAL_CN_URL = "http://files-cn.example/res";
    
    String APP_STORE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dradano";
    
}
