/*
 * View subclass that keeps a PromotionDialog reference. Its static helper builds a
 * StateListDrawable from two image names: the second image for pressed or focused states, and the
 * first otherwise.
 */
package com.nq.sdk.xp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.nq.sdk.xp.util.SdkHelper;

final class StateButtonView extends View {
    final PromotionDialog dialog;

    public StateButtonView(PromotionDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    public static StateListDrawable createStateDrawable(String mainState,
                                                        String secondState) {
        StateListDrawable statePressed = new StateListDrawable();
        Drawable openflagNormal = SdkHelper.loadDrawable(mainState);
        Drawable openflagFocused = SdkHelper.loadDrawable(secondState);
        Drawable openflagPressed = SdkHelper.loadDrawable(secondState);
        // StateListDrawable uses the first entry whose state set matches, so the pressed and
        // focused entries must come before the plain enabled one. EMPTY_STATE_SET goes last as the
        // catch-all.
        statePressed.addState(View.PRESSED_ENABLED_STATE_SET, openflagPressed);//按下
        statePressed.addState(View.ENABLED_FOCUSED_STATE_SET, openflagFocused);//get Focused
        statePressed.addState(View.ENABLED_STATE_SET, openflagNormal);//可用
        statePressed.addState(View.FOCUSED_STATE_SET, openflagFocused);//获得焦点
        statePressed.addState(View.EMPTY_STATE_SET, openflagNormal);
        return statePressed;
    }
}
