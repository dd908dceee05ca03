/*
 * Looks up localized UI strings by name from an XML document stored zipped in the app's assets.
 * getString loads all entries into a static map on first use, choosing an asset named after the
 * current locale and country, with "string.zip" as the fallback. It reloads when that name
 * changes. readResource unzips the asset's first entry to text, createParser wraps the text in an
 * XmlPullParser, and loadStrings copies each string element into the map.
 */
package com.nq.sdk.xp.util;

import android.app.Activity;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;

import org.apache.http.util.ByteArrayBuffer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class StringResources {
    /**
     * Name-to-text cache; an empty map means not loaded yet, so a failed load is retried on the
     * next call.
     */
    private static HashMap strings;
    /**
     * Asset name the cache was filled from; compared on each call to detect a locale or country
     * change.
     */
    private static String currentZipName;

    static {
        strings = new HashMap();
    }

    public static final CharSequence getString(Activity activity, String name) {
        // A changed name empties the cache, so the block below reloads it.
        if ((!TextUtils.isEmpty(currentZipName)) && (!TextUtils.equals(getZipFileName(), currentZipName))) {
            strings.clear();
        }

        if (strings.size() <= 0) {
            currentZipName = getZipFileName();
            String str = readResource(currentZipName, true);
            if (TextUtils.isEmpty(str))
                str = readResource("string.zip", true);

            loadStrings(str);
        }

        String str = (String) strings.get(name);
        // An unknown name, or one mapped to empty text, is returned unchanged, so the caller
        // always gets something to display.
        name = !TextUtils.isEmpty(str) ? str : name;
        return name;

    }

    private static String getZipFileName() {
        // e.g. locale "en" and country "US" give "en_rUS.zip".
        return String.format("%s_r%s.zip", SdkHelper.getLocale(), SdkHelper.getCountryCode());
    }

    private static String readResource(final String name, final boolean unzip) {
        InputStream inputStream;
        ByteArrayBuffer outBuffer;
        String str;

        str = "";
        inputStream = SdkHelper.openAssetStream(name);
        if (inputStream == null)
            inputStream = SdkHelper.openAssetStream("string.zip");
        if (inputStream == null)
            return str;

        try {
            // available() is only a size hint; the buffer grows as chunks are appended.
            outBuffer = new ByteArrayBuffer(inputStream.available());
            final byte[] chunk = new byte[1024];

            while (true) {
                int readLen = inputStream.read(chunk);
                if (-1 == readLen)
                    break;

                outBuffer.append(chunk, 0, readLen);
            }

            // The bytes are a zip archive; only its first entry is decoded to text, using the
            // platform default charset.
            str = new String(SdkHelper.unzipFirstEntry(outBuffer.buffer()));

            outBuffer.clear();

        } catch (Exception e) {
            e.printStackTrace();
            // Any read or unzip failure yields "", which getString treats as no text.
            str = "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return str;
    }

    private static XmlPullParser createParser(String xml) {
        // Empty or null text gives no parser, and so no entries.
        if (TextUtils.isEmpty(xml))
            return null;

        XmlPullParser parser = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser newParser = factory.newPullParser();
            newParser.setInput(new StringReader(xml));
            parser = newParser;
        } catch (Exception ignore) {
            // ignore
        }

        return parser;
    }

    private static void loadStrings(String xml) {
        try {
            final XmlPullParser parser = createParser(xml);

            if (parser != null) {
                String name;
                String attributeValue0;
                String text0;
                int eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {

                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            name = parser.getName();
                            if (name.equals("string")) {
                                // The key is the element's first attribute, whatever that
                                // attribute is named.
                                attributeValue0 = parser
                                        .getAttributeValue(0);
                                // nextText consumes the element's text and stops on its end tag,
                                // so next() continues after the element.
                                text0 = parser.nextText();

                                strings.put(attributeValue0, text0);
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            }

        } catch (Exception e) {
            // A parse error stops loading but keeps the entries already put in the map.
            e.printStackTrace();

        }
    }

}
