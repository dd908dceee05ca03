/*
 * Holds the user's profile texts and four switches, read through getters.
 */
package com.dradano.bean;

/**
 * The user's profile and switches shown by the news list.
 */
public class UserPreferences {
    /**
     * There is no setter or constructor argument here, so a new instance has null strings and
     * every switch false.
     */
    private String name;
    private String avatar;
    private String signature;
    private boolean nightMode;
    private boolean pushOn;
    private boolean soundOn;
    private boolean vibrateOn;

    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    public String getSignature() { return signature; }
    public boolean isNightMode() { return nightMode; }
    public boolean isPushOn() { return pushOn; }
    public boolean isSoundOn() { return soundOn; }
    public boolean isVibrateOn() { return vibrateOn; }
}
