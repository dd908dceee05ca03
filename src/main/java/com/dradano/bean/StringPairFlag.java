package com.dradano.bean;

/**
 * A labelled row of the language list with its checked flag.
 */
public class StringPairFlag {
    private String label;
    private boolean enabled;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
