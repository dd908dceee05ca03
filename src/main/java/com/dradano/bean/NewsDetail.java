/*
 * Holds one article for the detail screens. Several setter and getter pairs share a single field,
 * so the last setter called for that field wins. Being Serializable, it can be written with Java
 * serialization.
 */
package com.dradano.bean;

import java.io.Serializable;

/**
 * One article as shown on the detail screens: the summary's fields plus the article text (news,
 * also read as content). The id is set as id or newsId, the date as date or publishTime.
 */
public class NewsDetail implements Serializable {
    /**
     * A fixed serialization id keeps the written form tied to this value rather than to a computed
     * one.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String titleImageUrl;
    private String author;
    private String source;
    private String type;
    private String color;
    private String date;
    private String shareUrl;
    private String channelId;
    private String description;
    /**
     * Written by setNews and read back by both getNews and getContent.
     */
    private String news;

    /**
     * setId and setNewsId write the same field; for example, setId("a") followed by setNewsId("b")
     * leaves "b". The id has no getter in this class.
     */
    public void setId(String id) { this.id = id; }
    public void setNewsId(String newsId) { this.id = newsId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleImageUrl() { return titleImageUrl; }
    public void setTitleImageUrl(String titleImageUrl) { this.titleImageUrl = titleImageUrl; }
    public void setAuthor(String author) { this.author = author; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    /**
     * Writes the same field as setDate, so whichever of the two is called last is what getDate
     * returns.
     */
    public void setPublishTime(String publishTime) { this.date = publishTime; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    /**
     * The author, channelId and description have setters but no getters in this class.
     */
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public void setDescription(String description) { this.description = description; }
    public String getNews() { return news; }
    public void setNews(String news) { this.news = news; }
    public String getContent() { return news; }
}
