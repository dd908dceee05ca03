package com.dradano.bean;

/**
 * An article package of a menu: its download url (read as packageId) and its "ts" (read as packageName).
 */
public class NewsPackageInfo {
    private String url;
    private String timestamp;

    public String getPackageId() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPackageName() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
