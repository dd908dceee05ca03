/*
 * Holds one index record of key, url, file path and last-modified time, set once in the
 * constructor and exposed only through getters. Non-null strings are copied into new String
 * objects; a null argument leaves its field null.
 */
package com.dradano.cache;

public class IndexEntry {

    private String key;
    private String url;
    private String filePath;
    private long lastModified;

    protected IndexEntry(String key, String url,
            String filePath, long lastModified) {

        if (key != null) {
            this.key = new String(key);
        }

        if (url != null) {
            this.url = new String(url);
        }

        if (filePath != null) {
            this.filePath = new String(filePath);
        }

        this.lastModified = lastModified;

    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    protected long getLastModified() {
        return lastModified;
    }

}
