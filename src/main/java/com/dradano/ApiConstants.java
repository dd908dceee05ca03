/*
 * Constants used when calling the Weibo API: the OAuth2 redirect address, the application key, and
 * the permission scope asked for at login.
 */
package com.dradano;

/**
 * 微博调用API时需要用到的常量
 * 
 */
public interface ApiConstants {

	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

	/**
	 * Joined at compile time into one comma-separated string with no spaces between the permission
	 * names.
	 */
	public static final String SCOPE = "email," + "direct_messages_read,"
			+ "direct_messages_write," + "friendships_groups_read,"
			+ "friendships_groups_write," + "statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

}
