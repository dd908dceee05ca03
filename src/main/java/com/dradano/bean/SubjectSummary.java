/*
 * Holds a subject page's header texts, view type, plates and loose items. getTitle returns the
 * banner image url, not the stored title.
 */
package com.dradano.bean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A subject (special) page: its header texts, view type, plates and items.
 */
public class SubjectSummary {
    /**
     * Read through both getViewType and getType.
     */
    private int viewType;
    private String name;
    private String description;
    private String bannerImg;
    private String color;
    /**
     * Written by setTitle, but no getter in this class returns it.
     */
    private String title;
    private CopyOnWriteArrayList<PlateNews> plateNewsList;
    private CopyOnWriteArrayList<NewsSummary> newsList;

    public int getViewType() { return viewType; }
    public int getType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setBannerImg(String bannerImg) { this.bannerImg = bannerImg; }
    /**
     * bannerImg and color have setters only. The banner is read back through getTitle, while color
     * has no getter.
     */
    public void setColor(String color) { this.color = color; }
    // the subject header (SubjectListHandler → setHeaderText) reads its banner image URL under this name
    public String getTitle() { return bannerImg; }
    public void setTitle(String title) { this.title = title; }
    public CopyOnWriteArrayList<PlateNews> getPlateNews() { return plateNewsList; }
    /**
     * Both lists stay null until their setters run.
     */
    public void setPlateNewsList(CopyOnWriteArrayList<PlateNews> plateNewsList) { this.plateNewsList = plateNewsList; }
    public CopyOnWriteArrayList<NewsSummary> getNews() { return newsList; }
    public void setNewsList(CopyOnWriteArrayList<NewsSummary> newsList) { this.newsList = newsList; }
}
