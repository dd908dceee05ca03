/*
 * Groups integer resource identifiers by kind into nested classes, one for drawables and one for
 * strings, with an empty group for attributes.
 */
package com.ant.liao;

public final class Resources2 {
	public static final class Attr {
	}
	
	public static final class Drawables {
		public static final int icon = 0x7f020000;
	}

	public static final class Strings {
		public static final int app_name = 0x7f030001;
		public static final int hello = 0x7f030000;

	}

}
