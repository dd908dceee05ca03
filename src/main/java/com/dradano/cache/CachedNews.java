/*
 * Holds one cached article: its id, its text data and the time it was stored. CachedNewsManager
 * builds these from rows and sums getDataSize, which counts characters and gives 0 when data is
 * null.
 */
package com.dradano.cache;

/**
 * 频道文章
 *
 */
public class CachedNews {
    private String newsId;
    private String data;
    private long time;

    /**
     * 通过提供的参数初始化一个新对象。
     */
    protected CachedNews(String newsId, String data, long time) {
        if (newsId != null) {
            this.newsId = new String(newsId);
        }
        if(data != null) {
            this.data = new String(data);
        }
        this.time = time;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getData() {
        return data;
    }

    public int getDataSize() {
        return data != null ? data.length() : 0;
    }

    protected long getTime() {
        return time;
    }
}
