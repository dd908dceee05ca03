package com.dradano.utils;

/**
 * Day/night theme of the breaking-news screens. Nothing switches it yet, so it stays DAY.
 */
public class ThemeManager {

	public enum ThemeMode {
		DAY, NIGHT
	}

	private static ThemeMode currentMode = ThemeMode.DAY;

	public static ThemeMode getCurrentMode() {
		return currentMode;
	}
}
