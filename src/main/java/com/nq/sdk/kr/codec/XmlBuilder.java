/*
 * Builds XML text by appending tags and values to one buffer, and pulls the text between a named
 * tag pair out of a response string. Values are appended verbatim and extraction is plain
 * substring search, with no XML parsing.
 */
package com.nq.sdk.kr.codec;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 
 * [XMLのBUILDERクラス]<BR>
 */
public final class XmlBuilder {
    private final StringBuffer buffer = new StringBuffer();

    private void openTag(String tag) {
        buffer.append("<").append(tag).append(">");
    }

    /**
     * Returns "" for empty arguments, null when either tag is absent, else the text between the
     * first opening and first closing tag: extractTag("Result", "<Result>Success</Result>") gives
     * "Success".
     */
    public static String extractTag(String name, String content) {
    	String ret = "";
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(name)) {
            return ret;
        }
        String beginTag = String.format(Locale.getDefault(), "<%s>", new Object[] {name});
        String endTag = String.format(Locale.getDefault(), "</%s>", new Object[] {name});
        int begin = content.indexOf(beginTag);
        int end = content.indexOf(endTag);
        if ((begin == -1) || (end == -1)) {
        	ret = null;
        } else {
        	int len = beginTag.length();
        	ret = content.substring(begin + len, end);
        }
        return ret;
    }

    private void closeTag(String tag) {
        buffer.append("</").append(tag).append(">");
    }

    public final String build() {
        return buffer.toString();
    }

    public final void appendRaw(String text) {
        buffer.append(text);
    }

    public final void appendElement(String tag, String value) {
        openTag(tag);
        buffer.append(value);
        closeTag(tag);
    }

    /**
     * A CDATA section lets markup characters in the value pass without escaping.
     */
    public final void appendCData(String tag, String value) {
        openTag(tag);
        buffer.append("<![CDATA[");
        buffer.append(value);
        buffer.append("]]>");
        closeTag(tag);
    }
}
