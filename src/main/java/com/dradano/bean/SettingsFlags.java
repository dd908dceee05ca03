/*
 * Holds one settings row: a source's id, name and url, plus four boolean switches.
 */
package com.dradano.bean;

/**
 * One row of the settings cache list: a source and its switches.
 */
public class SettingsFlags {
    private String sourceId;
    private String sourceName;
    /**
     * The url has no setter here and stays null unless set some other way.
     */
    private String sourceUrl;
    private boolean autoplay;
    private boolean enabled;
    /**
     * The expanded flag has no setter here, so it stays false for a new row.
     */
    private boolean expanded;
    private boolean visible;

    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getSourceUrl() { return sourceUrl; }
    public boolean isAutoplay() { return autoplay; }
    /**
     * autoplay, enabled and visible each start false until their setters run.
     */
    public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isExpanded() { return expanded; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
