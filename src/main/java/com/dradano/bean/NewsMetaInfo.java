/*
 * Holds the keyword and subtitle strings of one detail row.
 */
package com.dradano.bean;

/**
 * Keyword and subtitle of one detail row.
 */
public class NewsMetaInfo {
    private String keyword;
    private String subtitle;

    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
}
