/*
 * Holds one news category as plain fields with getters and setters.
 */
package com.dradano.bean;

/**
 * A news category (tab) of the "categories" reply; visible is the category's "haveSon" flag.
 */
public class NewsCategory {
    private String categoryId;
    private String name;
    private String categoryColor;
    private String layerColor;
    /**
     * Defaults to false when the four-argument constructor is used. Only the five-argument
     * constructor or setVisible set it.
     */
    private boolean visible;

    public NewsCategory() {
    }

    /**
     * Leaves visible false.
     */
    public NewsCategory(String categoryId, String name, String categoryColor, String layerColor) {
        this.categoryId = categoryId;
        this.name = name;
        this.categoryColor = categoryColor;
        this.layerColor = layerColor;
    }

    public NewsCategory(String categoryId, String name, String categoryColor, String layerColor, boolean visible) {
        // Chains to the four-argument constructor, so only the visible flag is set here.
        this(categoryId, name, categoryColor, layerColor);
        this.visible = visible;
    }

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCategoryColor() { return categoryColor; }
    public void setCategoryColor(String categoryColor) { this.categoryColor = categoryColor; }
    public String getLayerColor() { return layerColor; }
    public void setLayerColor(String layerColor) { this.layerColor = layerColor; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
