/*
 * Wraps one page of breaking news in a single list.
 */
package com.dradano.bean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One page of breaking news.
 */
public class NewsPage {
    /**
     * Created with the object and without a setter, so it is never null and callers fill it
     * through getNewsList.
     */
    private CopyOnWriteArrayList<NewsSummary> newsList = new CopyOnWriteArrayList<NewsSummary>();

    public CopyOnWriteArrayList<NewsSummary> getNewsList() { return newsList; }
}
