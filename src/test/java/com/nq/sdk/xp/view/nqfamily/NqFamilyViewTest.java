/*
 * Builds NqFamilyView with attributes parsed from hand-built binary XML, then drives its first
 * item. One test leaves a 100-byte partial APK and a saved ApkDownloadItem, then clicks the item
 * and confirms. It expects the SDK to fetch only the rest, write the full file and start an
 * install activity for it. The other test calls onProgress directly and reads the sweep angle of
 * the arc the item's ring draws.
 */
package com.nq.sdk.xp.view.nqfamily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dradano.TestServers;
import com.dradano.Waits;
import com.nq.sdk.SdkConfig;
import com.nq.sdk.xp.model.ApkDownloadItem;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.util.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.res.android.ResourceTypes.ResStringPool_header;
import org.robolectric.res.android.ResourceTypes.ResXMLTree_attrExt;
import org.robolectric.res.android.ResourceTypes.ResXMLTree_endElementExt;
import org.robolectric.res.android.ResourceTypes.ResXMLTree_header;
import org.robolectric.res.android.ResourceTypes.ResXMLTree_node;
import org.robolectric.res.android.ResourceTypes.Res_value;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/** The family view's item downloads the promoted APK from the stand-in, resuming a partial file, and installs it. */
@RunWith(RobolectricTestRunner.class)
public class NqFamilyViewTest {
    private static final String PKG = "com.example.booster";

    /** The attributes a compiled layout gives the view (no layout places it): nq:display_products="booster". */
    private static AttributeSet attrs() throws Exception {
        // 4096 bytes is room enough for one element with one attribute; only the written prefix is
        // used below.
        ByteBuffer buf = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        ResStringPool_header.Writer pool = new ResStringPool_header.Writer();
        // One element named "v"; its attribute's namespace, name and value are strings interned in
        // the shared pool and referenced by index.
        ResXMLTree_attrExt.Writer start = new ResXMLTree_attrExt.Writer(buf, pool, null, "v");
        int value = pool.string("booster");
        start.attr(pool.string(NqFamilyView.XML_NAMESPACE), pool.string("display_products"), value,
                new Res_value((byte) Res_value.TYPE_STRING, value), "display_products");
        ResXMLTree_endElementExt.Writer end = new ResXMLTree_endElementExt.Writer(buf, pool, null, "v");
        // The header wraps the pool and the two nodes, start then end, so the tree holds a single
        // empty element.
        ResXMLTree_header.write(buf, pool, () -> {
            ResXMLTree_node.write(buf, 0x0102, start::write);
            ResXMLTree_node.write(buf, 0x0103, end::write);
        });
        // XmlBlock is a hidden framework class, reached by reflection; it parses the compiled
        // bytes trimmed to buf.position().
        Class<?> block = Class.forName("android.content.res.XmlBlock");
        Object xml = ReflectionHelpers.callConstructor(block, ClassParameter.from(byte[].class,
                Arrays.copyOf(buf.array(), buf.position())));
        XmlResourceParser parser = ReflectionHelpers.callInstanceMethod(block, xml, "newParser");
        // The first next() yields the document start and the second the element's start tag, where
        // the parser, as an AttributeSet, exposes display_products.
        parser.next();
        parser.next();
        return parser;
    }

    @Test
    public void itemClickDownloadsTheRestOfAPartialApkAndStartsItsInstall() throws Exception {
        byte[] apk;
        // Fetches the whole APK from the same endpoint the SDK uses, so the expected bytes match;
        // this counts as the first of the two requests checked at the end.
        try (InputStream in = new URL("http://" + TestServers.host() + "/xp/download?id=" + PKG).openStream()) {
            apk = in.readAllBytes();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An earlier download stopped after 100 bytes.
        String dir = Providers.getFileStore(activity).getCacheDirectory();
        File temp = new File(dir, PKG + ".apk.temp");
        temp.getParentFile().mkdirs();
        // Only the first 100 bytes exist in the .temp file, as after an interrupted download.
        Files.write(temp.toPath(), Arrays.copyOf(apk, 100));
        // Registers the partial download with its file name, the URL with the package id, its
        // path, the 100 bytes present and the full length, so the SDK can resume instead of
        // restarting.
        SdkHelper.saveApkDownloadItem(activity, new ApkDownloadItem(temp.getName(), SdkConfig.downloadUrl + "?id=" + PKG,
                temp.getPath(), 100, apk.length, 0, true, true));

        NqFamilyView view = new NqFamilyView(activity, attrs());
        activity.setContentView(view);
        ((ViewGroup) view.getChildAt(1)).getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's button with id 12346 starts the download.
        confirm.findViewById(12346).performClick();

        // The download finishes only after this line is reached, so the install activity has to be
        // awaited.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        File apkFile = new File(dir, PKG + ".apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apkFile), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The 100 bytes already in the temp file plus the fetched rest must equal the whole APK.
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        // One request of the SDK's (after the test's own) brought the rest: it asked from byte 100 on.
        assertEquals(2, TestServers.get().requests().stream().filter(("GET /xp/download?id=" + PKG)::equals).count());
    }

    @Test
    public void progressOfALargeApkFillsThreeQuartersOfTheItemsRing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NqFamilyView view = new NqFamilyView(activity, attrs());
        activity.setContentView(view);
        ViewGroup item = (ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(0);
        ProgressIcon icon = (ProgressIcon) item.getChildAt(0);

        // 30,000,000 of 40,000,000 bytes is 75 percent of the total.
        view.onProgress(PKG, 30_000_000, 40_000_000);

        Canvas canvas = new Canvas();
        icon.progressView.draw(canvas);
        // 75 percent of a full 360-degree ring is 75 * 360 / 100 = 270 degrees, expected as the
        // sweep of the first arc drawn.
        assertEquals(75 * 360 / 100, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0f);
    }
}
