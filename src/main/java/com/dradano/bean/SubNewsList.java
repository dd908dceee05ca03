package com.dradano.bean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A sub list of a menu: its position, its name (read as category name) and its items.
 */
public class SubNewsList {
    private String position;
    private String subListName;
    private CopyOnWriteArrayList<NewsSummary> newsSummaryList;

    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getCategoryName() { return subListName; }
    public void setSubListName(String subListName) { this.subListName = subListName; }
    public CopyOnWriteArrayList<NewsSummary> getNewsList() { return newsSummaryList; }
    public void setNewsSummaryList(CopyOnWriteArrayList<NewsSummary> newsSummaryList) { this.newsSummaryList = newsSummaryList; }
}
