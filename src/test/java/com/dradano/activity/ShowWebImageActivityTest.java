/*
 * Opens ShowWebImageActivity directly with the two extras the article page's image bridge sends, a
 * tapped image URL and a backtick-terminated list of all the page's images, and checks the paging
 * and the saving. Images come from the test server under IMG, and the save is exercised only after
 * CacheManager holds bytes under the MD5 hex of the image URL, either from the viewer's own
 * download or seeded by hand. Saves are observed through ShadowContentResolver, which records each
 * insert into MediaStore images and routes written bytes to a registered output stream.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** The images of an article page full screen, one per page, and the shown one saved. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebImageActivityTest {

    /**
     * Base URL for images on the test server; each test appends a file name.
     */
    private static final String IMG = "http://" + TestServers.host() + "/res/img/";

    /** The viewer as the page's image bridge opens it: the tapped image and all the page's images, each ended by '`'. */
    private static ShowWebImageActivity open(String image, String imageUrls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebImageActivity.class)
                .putExtra("image", image).putExtra("imageUrls", imageUrls);
        return Robolectric.buildActivity(ShowWebImageActivity.class, intent).setup().get();
    }

    @Test
    public void pagerShowsThePageImagesAndSaveWritesTheShownOneOnce() {
        // The list is the gif and then the png, and the tapped png is second, so the pager opens
        // on index 1 and the indicator reads 2/2 (one-based position over count).
        ShowWebImageActivity viewer = open(IMG + "n20002.png", IMG + "n20003.gif`" + IMG + "n20002.png`");
        ViewPager pager = viewer.findViewById(R.id.show_webimage_viewpager);
        assertEquals("2/2", viewer.pageIndicator.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // the GIF page plays the downloaded GIF
        GifImageView gif = pager.findViewById(R.id.gifview);
        // The GIF page gets a GifDrawable background only after its download finishes.
        Waits.until(() -> gif.getBackground() instanceof GifDrawable);

        CacheManager cache = CacheManager.getInstance(viewer, null, 0);
        Waits.until(() -> cache.getFileBytes(NewsUtils.md5Hex(IMG + "n20002.png")) != null);
        ShadowContentResolver resolver = shadowOf(viewer.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric gives the first insert id 1, so the image row is EXTERNAL_CONTENT_URI/1;
        // registering a stream there captures the bytes the save writes.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        viewer.downloadButton.performClick();
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertTrue(saved.size() > 0);
        assertEquals(viewer.getString(R.string.photo_save), ShadowToast.getTextOfLatestToast());
        // a second tap on the same image saves nothing more
        viewer.downloadButton.performClick();
        // Still one insert: the repeat tap on the same image only shows the photo_save_state
        // toast.
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals(viewer.getString(R.string.photo_save_state), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedImageMissingFromThePageListOpensOnTheFirstPageAndSaveDoesNotCrash() {
        // The tapped jpg is not in the page list, so the viewer falls back to index 0 and shows
        // 1/2, and currentUrl then points at the first listed image.
        ShowWebImageActivity viewer = open(IMG + "n20001.jpg", IMG + "n20003.gif`" + IMG + "n20002.png`");
        assertEquals("1/2", viewer.pageIndicator.getText().toString());
        // Saving here must not throw, and currentUrl must still name the gif on the first page.
        viewer.downloadButton.performClick();
        assertEquals(IMG + "n20003.gif", viewer.currentUrl);
    }

    @Test
    public void anImageAtASecureAddressIsSavedFromWhatItsLoadCached() throws Exception {
        String secure = "https://" + TestServers.host() + "/res/img/s20002.png";
        byte[] png;
        // Fetches real PNG bytes over plain http, so the cache is seeded with a valid image.
        try (InputStream in = new URL(IMG + "n20002.png").openStream()) {
            png = in.readAllBytes();
        }
        // The bytes are stored under the MD5 key of the secure URL, so the save has to succeed
        // from the cache entry for that URL.
        CacheManager.getInstance(RuntimeEnvironment.getApplication(), null, 0).setCachedBytes(png, NewsUtils.md5Hex(secure));
        ShowWebImageActivity viewer = open(secure, secure + "`");
        viewer.downloadButton.performClick();
        assertEquals(1, shadowOf(viewer.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void anImageThatNeverLoadedIsNotSaved() {
        // Nothing loads for this file, so no bytes are cached under its key.
        ShowWebImageActivity viewer = open(IMG + "missing.png", IMG + "missing.png`");
        assertEquals("1/1", viewer.pageIndicator.getText().toString());
        // Waiting until the request appears in the server log means the load was actually tried
        // before the save is tapped.
        Waits.until(() -> TestServers.get().requests().stream().anyMatch(r -> r.startsWith("GET /res/img/missing.png")));
        viewer.downloadButton.performClick();
        // With no cached bytes, the save inserts no row.
        assertTrue(shadowOf(viewer.getContentResolver()).getInsertStatements().isEmpty());
    }
}
