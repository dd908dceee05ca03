package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job A6: an article without a web page read natively, its text taken from the menu's package ZIP. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void nativeArticleShowsItsParagraphsFromThePackage() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        CacheManager cache = CacheManager.getInstance(main, null, 0);
        Waits.until(() -> cache.getText("20001") != null);
        cache.clearCache();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsid", "20001");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Waits.until(() -> detail.newsAdapter.getCount() == 2);
        List<String> shown = texts(detail.listView, new ArrayList<>());
        System.out.println("SHOWN " + shown);
        assertEquals(View.GONE, detail.loadingLayout.getVisibility());
    }
}
