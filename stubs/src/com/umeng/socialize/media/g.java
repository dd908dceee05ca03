// Stand-in for the Umeng share SDK's bitmap image under its shrunk name `g` (the real SDK is not
// on Maven Central): a UMImage made from a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class g extends UMImage {
    public g(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
