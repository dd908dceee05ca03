package com.nq.sdk.xp.view.nqfamily;

import android.app.Dialog;
import android.view.View;

/**
 * The confirm dialog's button: hides the dialog, then runs the action it was built for.
 */
final class DialogButtonClickListener implements View.OnClickListener {
    DialogButtonClickListener(NqFamilyView nqFamilyView, Dialog dialog, View.OnClickListener action) {
        owner = nqFamilyView;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        dialog.hide();
        if (action != null) {
            action.onClick(view);
        }
    }

    final NqFamilyView owner;
    final Dialog dialog;
    final View.OnClickListener action;
}
