/*
 * Declares one callback that receives an integer count; RecommendManager.init stores it.
 */
package com.nq.sdk.xp;

public interface CountCallback {
	public void onCount(int count);
	
}
