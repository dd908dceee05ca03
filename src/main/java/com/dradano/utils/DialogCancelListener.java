/*
 * On cancel of the dialog, stores an empty news-category list, which saveNewsCategories writes as
 * an empty string, and then finishes the activity given at construction.
 */
package com.dradano.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.dradano.bean.NewsCategory;

import java.util.ArrayList;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    DialogCancelListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 清空保存的新闻分类
        PreferenceStore.saveNewsCategories(new ArrayList<NewsCategory>());
        activity.finish();
    }
}
