package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job A9: a special topic opened from its card in the top news list. */
@RunWith(RobolectricTestRunner.class)
public class SubjectListActivityTest {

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
    public void topicCardOpensTheTopicWithItsBannerAndPlates() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Waits.until(() -> main.getFragment(0) != null && main.getFragment(0).getView() != null
                && ((RecyclerView) main.getFragment(0).getView().findViewById(R.id.list)).getAdapter().getItemCount() > 1);
        RecyclerView list = main.getFragment(0).getView().findViewById(R.id.list);
        list.scrollToPosition(4);
        Waits.until(() -> list.getLayoutManager().findViewByPosition(4) != null);
        System.out.println("ROW4 " + texts(list.getLayoutManager().findViewByPosition(4), new ArrayList<>()));
        list.getLayoutManager().findViewByPosition(4).findViewById(R.id.effect_btn).performClick();
        Intent tapped = shadowOf(main).getNextStartedActivity();
        System.out.println("INTENT " + tapped + " " + tapped.getExtras());
        SubjectListActivity topic = Robolectric.buildActivity(SubjectListActivity.class, tapped).setup().get();
        Waits.until(() -> topic.waterfallAdapter.getCount() > 0);
        Waits.until(() -> false == topic.isLoading);
        System.out.println("COUNT " + topic.waterfallAdapter.getCount());
        for (int i = 0; i < topic.waterfallAdapter.getCount(); i++) System.out.println("  " + topic.waterfallAdapter.getNews(i).getTitle()+ " / " + topic.waterfallAdapter.getNews(i).getPlateTitle());
        System.out.println("TEXTS " + texts(topic.listView, new ArrayList<>()));
        System.out.println("REQ " + TestServers.get().requests());
        int before = topic.waterfallAdapter.getCount();
        topic.onLoadMore();
        Waits.until(() -> topic.waterfallAdapter.getCount() > before);
        System.out.println("COUNT2 " + topic.waterfallAdapter.getCount() + " last " + topic.waterfallAdapter.getNews(topic.waterfallAdapter.getCount()-2).getPlateTitle());
        System.out.println("REQ " + TestServers.get().requests());
    }
}
