package com.dradano.bean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A group of the grouped news list: its name, its "listType" (read as the group's position) and its items.
 */
public class NewsGroup {
    private String subListName;
    private String position;
    private CopyOnWriteArrayList<NewsSummary> newsSummaryList;

    public String getSubListName() { return subListName; }
    public void setSubListName(String subListName) { this.subListName = subListName; }
    public String getPosition() { return position; }
    public void setListType(String listType) { this.position = listType; }
    public CopyOnWriteArrayList<NewsSummary> getNewsSummaryList() { return newsSummaryList; }
    public void setNewsSummaryList(CopyOnWriteArrayList<NewsSummary> newsSummaryList) { this.newsSummaryList = newsSummaryList; }
}
