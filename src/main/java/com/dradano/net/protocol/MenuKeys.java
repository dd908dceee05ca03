/*
 * Result bundle key for the menu bytes that MenuDownloadRequest stores after unzipping.
 */
package com.dradano.net.protocol;

public interface MenuKeys {

    String KEY_MENU_BYTES = "menuByteArray";

}
