/*
 * Requests the language and channel assignment for the current user. execute checks the network
 * first and calls onResult(CODE_FAILED) at once when offline; otherwise load builds a
 * UserInfoRequest whose listener is a LanguageAssignHandler, and that handler later stores the
 * reply and calls onResult. Subclasses receive a single status code through onResult.
 */
package com.dradano.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.dradano.activity.APDApplication;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.net.protocol.UserInfoRequest;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

import java.util.UUID;

public abstract class LanguageAssignAction extends Action
{
	public static final String CODE_FAILED = "222";
	public static final String CODE_OK = "0";
	public static final String CODE_PENDING = "111";
	
	/**
	 * Kept so cancel can stop the request in flight; it stays null until load runs.
	 */
	private UserInfoRequest request;
	
	@Override
	public void execute()
	{
		if(NewsUtils.isNetworkAvailable())
			load(this);
		else
			onResult(CODE_FAILED);
	}
	
	@Override
	protected void cancel()
	{
		if(request != null)
			request.cancel();
	}
	
	public void load(Action action)
	{
		LanguageAssignHandler languageassignhandler = new LanguageAssignHandler(this);
		Bundle bundle = NewsUtils.buildCommonParams();
		// Whichever id is chosen is written to PreferenceStore, so later calls take the first
		// branch and send the same userId.
		String deviceId = "";
		// Prefer the stored user id, then the device id, then a new random id
		 if (!TextUtils.isEmpty(PreferenceStore.getUserId())) {
			 bundle.putString("userId", PreferenceStore.getUserId());
		 } else {
		  deviceId = NewsUtils.getDeviceId(APDApplication.getInstance().getApplicationContext());
		  if (!TextUtils.isEmpty(deviceId)) {
		   bundle.putString("userId", deviceId);
		   PreferenceStore.setUserId(deviceId);
		  } else {
		   deviceId = UUID.randomUUID().toString();
		   bundle.putString("userId", deviceId);
		   PreferenceStore.setUserId(deviceId);
		  }
		 }
		request = new UserInfoRequest(languageassignhandler, bundle);
		ProtocolHelper.checkRequest(request);
	}
	
	public abstract void onResult(String s);
}
