/*
 * Holds one plate of a subject page: its id, name, subject id, position, status and item list.
 */
package com.dradano.bean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plate (section) of a subject page and its items.
 */
public class PlateNews {
    private int id;
    private String name;
    /**
     * Stored as a String here, while NewsSummary keeps its subject id as an int.
     */
    private String ssId;
    private int position;
    private int status;
    private CopyOnWriteArrayList<NewsSummary> newsList;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setSsId(String ssId) { this.ssId = ssId; }
    /**
     * The position and status values have setters but no getters in this class.
     */
    public void setPosition(int position) { this.position = position; }
    public void setStatus(int status) { this.status = status; }
    /**
     * Returns the list given to setNewsList, or null if it was never set.
     */
    public CopyOnWriteArrayList<NewsSummary> getNewsItems() { return newsList; }
    public void setNewsList(CopyOnWriteArrayList<NewsSummary> newsList) { this.newsList = newsList; }
}
