/*
 * Holds one advertising resource as plain fields with getters and setters.
 */
package com.dradano.bean;

/**
 * One advertising resource of the "ads" reply: image, target url, language and status.
 */
public class AdResources {
    private String imgUrl;
    private String lang;
    private String url;
    private int status;

    /**
     * Leaves the strings null and status 0 until the setters fill them.
     */
    public AdResources() {
    }

    /**
     * Builds a complete resource in one step. The status is kept as given; its values are not read
     * here.
     */
    public AdResources(String imgUrl, String lang, String url, int status) {
        this.imgUrl = imgUrl;
        this.lang = lang;
        this.url = url;
        this.status = status;
    }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
