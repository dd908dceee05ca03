// Stand-in for the GifView of the com.ant.liao GIF library (never on Maven Central): a view that
// shows the first frame of the GIF bytes it is given, decoded by Android's BitmapFactory.
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(byte[] gif) {
        Bitmap frame = gif == null ? null : BitmapFactory.decodeByteArray(gif, 0, gif.length);
        setImageBitmap(frame);
    }
}
