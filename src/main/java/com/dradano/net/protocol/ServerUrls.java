/*
 * Builds the base URL for server calls from the server environment stored in preferences and the
 * requested URL type. The release environment joins the stored host with a fixed path, while the
 * verify and formal environments pick fixed Chinese or other hosts depending on whether the user
 * counts as a China user.
 */
package com.dradano.net.protocol;

import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

public class ServerUrls {

	public static final int ENV_RELEASE = 1;
	public static final int ENV_VERIFY = 2;
	public static final int ENV_FORMAL = 3;

	public static final int URL_TYPE_BOSS = 1;
	public static final int URL_TYPE_RES = 2;

	/**
	 * urlType must be URL_TYPE_BOSS or URL_TYPE_RES. Any other type, or a stored environment other
	 * than the three ENV values, falls through to null, so callers must handle a null base URL.
	 */
	public static String getBaseUrl(int urlType) {
		switch (PreferenceStore.getServerEnv()) {
		case ENV_RELEASE:
			// Release URLs use plain http and the host from preferences, so they change whenever
			// that stored host changes.
			switch (urlType) {
			case URL_TYPE_BOSS:
				return "http://" + PreferenceStore.getServerHost() + "/BOSS_APD_WEB";
			case URL_TYPE_RES:
				return "http://" + PreferenceStore.getServerHost() + "/res";
			}
			break;
		case ENV_VERIFY:
			switch (urlType) {
			case URL_TYPE_BOSS:
				return NewsUtils.isChinaUser() ? "http://cn.verify-server.example/BOSS_CS_APD"
						: "http://en.verify-server.example/BOSS_CS_APD";
			case URL_TYPE_RES:
				return NewsUtils.isChinaUser() ? "http://cn.verify-server.example/res"
						: "http://en.verify-server.example/res";
			}
			break;
		case ENV_FORMAL:
			switch (urlType) {
			case URL_TYPE_BOSS:
				// Only the formal environment uses https.
				return NewsUtils.isChinaUser() ? "https://cn.news-server.example/BOSS_CS_APD"
						: "https://en.news-server.example/BOSS_CS_APD";
			case URL_TYPE_RES:
				return NewsUtils.isChinaUser() ? "https://cn.news-server.example/res"
						: "https://en.news-server.example/res";
			}
			break;
		}
		return null;
	}

}
