/*
 * Holds one language channel as plain fields with getters and setters.
 */
package com.dradano.bean;

/**
 * A language channel of the country list; channelIndex is the server's "indexe" (also read as index).
 */
public class NewsChannel {
    /**
     * Written only through setChannelIndex or the full constructor, and read back through both
     * getChannelIndex and getIndex.
     */
    private String channelIndex;
    private String name;
    private String country;
    private String fetchName;
    private String lang;
    private String timezone;

    /**
     * Leaves every field null until the setters fill it.
     */
    public NewsChannel() {
    }

    public NewsChannel(String channelIndex, String name, String country, String fetchName, String lang,
            String timezone) {
        this.channelIndex = channelIndex;
        this.name = name;
        this.country = country;
        this.fetchName = fetchName;
        this.lang = lang;
        this.timezone = timezone;
    }

    public String getChannelIndex() { return channelIndex; }
    public void setChannelIndex(String channelIndex) { this.channelIndex = channelIndex; }
    /**
     * Returns the same value as getChannelIndex. There is no matching setter, so the index is
     * written only through setChannelIndex.
     */
    public String getIndex() { return channelIndex; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getFetchName() { return fetchName; }
    public void setFetchName(String fetchName) { this.fetchName = fetchName; }
    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
}
