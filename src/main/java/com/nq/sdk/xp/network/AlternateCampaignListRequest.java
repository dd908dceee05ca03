/*
 * Sends the same campaign-list request as its parent, with identical body and response parsing,
 * but posts it to the alternate campaign list URL from SdkHelper instead of the primary one.
 */
package com.nq.sdk.xp.network;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.xp.util.SdkHelper;

/**
 * <br>功能简述: 用于从另一个地址请求广告列表
 */
public final class AlternateCampaignListRequest extends CampaignListRequest {
	@Override
	public final String getUrl() {
		return SdkHelper.getAlternateCampaignListUrl();
	}

	public AlternateCampaignListRequest(Context context, RequestListener listener, Bundle requestParams, boolean activeConnect) {
		super(context, listener, requestParams, activeConnect);
	}
}
