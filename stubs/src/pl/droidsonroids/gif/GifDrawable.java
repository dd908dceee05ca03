// Stand-in for android-gif-drawable's GifDrawable: the real one decodes in native code, which
// cannot load on a JVM. This one shows the GIF's first frame, decoded by Android's BitmapFactory.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(byte[] bytes) throws IOException {
        super(Resources.getSystem(), firstFrame(bytes));
    }

    private static Bitmap firstFrame(byte[] bytes) throws IOException {
        Bitmap frame = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (frame == null) {
            throw new IOException("not a decodable image");
        }
        return frame;
    }

    /** Only the first frame is shown, so there is no animation to run. */
    public void start() {
    }
}
