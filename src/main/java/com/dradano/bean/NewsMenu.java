/*
 * Holds one menu of the top-news tab: ids, time strings and three item lists. Each of these has
 * getters and setters. copy gives a second menu that points at the same lists.
 */
package com.dradano.bean;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One news menu (page of the top-news tab): its ids, times, items, sub lists and article packages.
 */
public class NewsMenu {
    private String currentMenuId;
    private String previousMenuId;
    private String updateTime;
    private String createTime;
    private String timezone;
    private CopyOnWriteArrayList<NewsSummary> newsSummaryList;
    private CopyOnWriteArrayList<SubNewsList> subNewsLists;
    /**
     * Unlike the two CopyOnWriteArrayList fields, this is a plain ArrayList.
     */
    private ArrayList<NewsPackageInfo> newsPackageInfoList;

    /** A copy sharing the items, so a list set on the copy leaves this menu as it is. */
    public NewsMenu copy() {
        // Each field, the three lists included, is copied by reference. Adding an item to a list
        // of the copy also changes this menu; only replacing a list through a setter keeps the two
        // apart.
        NewsMenu menu = new NewsMenu();
        menu.currentMenuId = currentMenuId;
        menu.previousMenuId = previousMenuId;
        menu.updateTime = updateTime;
        menu.createTime = createTime;
        menu.timezone = timezone;
        menu.newsSummaryList = newsSummaryList;
        menu.subNewsLists = subNewsLists;
        menu.newsPackageInfoList = newsPackageInfoList;
        return menu;
    }

    public String getCurrentMenuId() { return currentMenuId; }
    public void setCurrentMenuId(String currentMenuId) { this.currentMenuId = currentMenuId; }
    public String getPreviousMenuId() { return previousMenuId; }
    public void setPreviousMenuId(String previousMenuId) { this.previousMenuId = previousMenuId; }
    public String getUpdateTime() { return updateTime; }
    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
    /**
     * The createTime and timezone values have setters but no getters in this class.
     */
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public CopyOnWriteArrayList<NewsSummary> getNewsSummaryList() { return newsSummaryList; }
    public void setNewsSummaryList(CopyOnWriteArrayList<NewsSummary> newsSummaryList) { this.newsSummaryList = newsSummaryList; }
    public CopyOnWriteArrayList<SubNewsList> getSubNewsLists() { return subNewsLists; }
    /**
     * Stores the sub lists that getSubNewsLists returns.
     */
    public void setSubNewsSummaryList(CopyOnWriteArrayList<SubNewsList> subNewsLists) { this.subNewsLists = subNewsLists; }
    public ArrayList<NewsPackageInfo> getNewsPackageInfoList() { return newsPackageInfoList; }
    public void setNewsPackageInfoList(ArrayList<NewsPackageInfo> newsPackageInfoList) { this.newsPackageInfoList = newsPackageInfoList; }
}
