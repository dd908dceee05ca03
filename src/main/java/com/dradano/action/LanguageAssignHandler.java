/*
 * Receives the reply to the user-info request and reports back to the owning LanguageAssignAction.
 * On success it stores the assigned language and channel id in PreferenceStore and returns
 * CODE_OK; any other result code gives CODE_FAILED.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.utils.PreferenceStore;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

class LanguageAssignHandler extends RequestListener
{
	final LanguageAssignAction action;
	
	LanguageAssignHandler(LanguageAssignAction languageassignaction)
	{
		super();
		action = languageassignaction;
	}
	
	/**
	 * Decides from the result code alone; the bundle argument is not read.
	 */
	private boolean isSuccess(Bundle bundle, ResultCode resultcode)
	{
		boolean flag;
		if(resultcode != com.nq.ps.network.ResultCode.SUCCESS)
			flag = false;
		else
			flag = true;
		return flag;
	}
	
	@Override
	public void onFinish(ListenerRegistry listenerregistry, Bundle bundle, Bundle bundle1, ResultCode resultcode)
	{
		if(!isSuccess(bundle1, resultcode)) {
			action.onResult(LanguageAssignAction.CODE_FAILED);
		} else {
			String s = bundle1.getString("assignLang");
			String s1 = bundle1.getString("channelId");
			StringBuilder stringbuilder = (new StringBuilder("assign language : ")).append(s);
			Logger.logDebug(stringbuilder.toString());
			stringbuilder = (new StringBuilder("newsChannelId : ")).append(s1);
			Logger.logDebug(stringbuilder.toString());
			PreferenceStore.setChannelId(s1);
			PreferenceStore.setAssignLang(s);
			// When the stored show-setting time equals 1, the assigned language also becomes the
			// selected language; otherwise the current selection is kept.
			if(PreferenceStore.getShowSettingTime() == 1)
				PreferenceStore.setLanguageSelected(s);
			action.onResult(LanguageAssignAction.CODE_OK);
		}
	}
}
