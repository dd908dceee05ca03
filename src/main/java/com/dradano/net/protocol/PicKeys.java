/*
 * Bundle key naming the byte array of a picture.
 */
package com.dradano.net.protocol;

public interface PicKeys {

    String KEY_PIC_BYTES = "picByteArray";

}
