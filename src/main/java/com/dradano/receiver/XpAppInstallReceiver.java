/*
 * Subclasses the SDK receiver only to log a debug line when a recommend result arrives, whatever
 * its success flag.
 */
package com.dradano.receiver;

import com.dradano.Logger;
import com.nq.sdk.xp.SdkReceiver;

public class XpAppInstallReceiver extends SdkReceiver
{

    @Override
    public void onRecommendResult(boolean successful) {
        Logger.logDebug("App installed ...");
    }
}
