package com.dradano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradano.activity.MainFragmentActivity;
import com.dradano.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does (the manifest's launcher activity, APDApplication as the application) under
 * Robolectric against the stand-in servers, runs the main looper until the home screen shows (category tabs, boot
 * cover gone, the first list filled), prints the tab titles and the first list's titles, and writes a PNG of the
 * window to target/home.png (or -Dpng=FILE). Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void startShowsTheHomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainFragmentActivity.class.getName(), launch.getComponent().getClassName());
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, launch).setup().get();
        List<String> tabs = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        Waits.until(() -> {
            playStartedScreens(main);
            tabs.clear();
            titles.clear();
            texts(main.slidingTabs, 0, tabs);
            if (main.getFragment(0) != null && main.getFragment(0).getView() != null) {
                texts(main.getFragment(0).getView().findViewById(R.id.list), R.id.news_summary, titles);
            }
            return !tabs.isEmpty() && !titles.isEmpty() && !main.findViewById(R.id.boot_cover).isShown();
        });
        System.out.println("Tabs: " + tabs);
        System.out.println("First list: " + titles);

        View window = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/home.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "): " + png);
        assertFalse(tabs.isEmpty());
    }

    /** Screens the app opened run as Android would run them: the splash counts down and its result returns. */
    private static void playStartedScreens(Activity main) {
        ShadowActivity shadow = shadowOf(main);
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            System.out.println("Opened: " + started.getComponent().getClassName() + " " + started.getExtras());
            if (started.getComponent().getClassName().equals(SplashActivity.class.getName())) {
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
                Waits.until(splash::isFinishing);
                shadow.receiveResult(started, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
            }
        }
    }

    /** Adds the text of each shown TextView under v (of the given id, or any id when 0), in layout order. */
    private static void texts(View v, int id, List<String> out) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof TextView && (id == 0 || v.getId() == id)) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
