/*
 * Builds the download button's state drawable: a static factory loads one image for the normal
 * states and a second image for the pressed and focused states. Extending View lets the inherited
 * state-set constants be used without qualification.
 */
package com.nq.sdk.xp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.nq.sdk.xp.util.SdkHelper;

final class DownloadButtonBackground extends View {
    final CampaignItemView itemView;

    public DownloadButtonBackground(CampaignItemView itemView, Context paramContext) {
	super(paramContext);
	this.itemView = itemView;
    }

    public final static StateListDrawable createStateDrawable(
	    String normalFileName, String presseFileName) {
	StateListDrawable stroke_only = new StateListDrawable();
	Drawable normalDrawable = SdkHelper.loadDrawable(normalFileName);
	Drawable focusedDrawable = SdkHelper.loadDrawable(presseFileName);
	// The second file is loaded twice, so the focused and pressed states get separate drawable
	// objects.
	Drawable pressedDrawable = SdkHelper.loadDrawable(presseFileName);
	// StateListDrawable uses the first entry that matches, so pressed comes first and
	// EMPTY_STATE_SET last as the catch-all; moving the normal entries up would hide the pressed
	// image.
	stroke_only.addState(PRESSED_ENABLED_STATE_SET, pressedDrawable);
	stroke_only.addState(ENABLED_FOCUSED_STATE_SET, focusedDrawable);
	stroke_only.addState(ENABLED_STATE_SET, normalDrawable);
	stroke_only.addState(FOCUSED_STATE_SET, focusedDrawable);
	stroke_only.addState(EMPTY_STATE_SET, normalDrawable);

	return stroke_only;
    }
}
