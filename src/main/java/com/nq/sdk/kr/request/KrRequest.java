/*
 * Sends one report to the KR server. The request body is the "xml_content" parameter, UTF-8
 * encoded, deflated and then XORed byte by byte with 110. The response goes through the reverse
 * steps, XOR then inflate, before its XML tags are read. A response succeeds only if its Command
 * matches the command sent and its Result is "Success". A numeric TimeInterval in the response is
 * written back into the request parameters Bundle.
 */
package com.nq.sdk.kr.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.nq.sdk.SdkConfig;
import com.nq.sdk.common.executor.AbstractRequest;
import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.kr.codec.ContextHolder;
import com.nq.sdk.kr.codec.Logger;
import com.nq.sdk.kr.codec.Utils;
import com.nq.sdk.kr.codec.XmlBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Set;
import java.util.zip.InflaterInputStream;

/**
 * KR report request.
 */
public final class KrRequest extends AbstractRequest {

    public KrRequest(RequestListener requestListener, Bundle requestParameters) {
        super(requestListener, requestParameters);
    }

    /**
     * Same in-place XOR as Utils.xorBytes; applying it twice restores the input.
     */
    private static byte[] xorBytes(byte[] datas) {
        if (datas != null && datas.length != 0) {
            for (int i = 0; i < datas.length; i++) {
                datas[i] ^= 110;
            }
        }
        return datas;
    }

    /**
     * Reads the zlib stream 1024 bytes at a time until end of stream; returns null on a read
     * error, such as data that is not a valid deflate stream.
     */
    private static byte[] inflate(byte[] datas) {
        byte[] result = null;
        InputStream in = new ByteArrayInputStream(datas);
        InflaterInputStream inflate = new InflaterInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int i;
            while ((i = inflate.read(buffer, 0, 1024)) != -1) {
                out.write(buffer, 0, i);
            }
            result = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            try {
                inflate.close();
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected final boolean parseResponse(byte[] responseDatas) throws UnsupportedEncodingException {
        // Null or empty responses fail at once.
        if (null == responseDatas || responseDatas.length == 0) {
            return false;
        }

        // xor...
        int i = 0;
        int size = responseDatas.length;
        // Undoes the XOR in place, so the caller's array is changed. It must come before inflate
        // because it mirrors buildRequestBody, which deflates first and XORs second.
        while (i < size) {
            responseDatas[i] ^= 110;
            i++;
        }

        byte[] document = inflate(responseDatas);
        if (document == null || document.length <=0 ) {
            return false;
        }
        String xmlContent = new String(document, "UTF-8");
        // Empty check
        if (TextUtils.isEmpty(xmlContent)) {
            return false;
        }

        Logger.log("Response document:" + xmlContent);

        // command sent with the request
        String reqCmd = requestParams.getString("command");
        // Without the sent command there is nothing to match the response against, so parsing
        // fails.
        if (TextUtils.isEmpty(reqCmd)) {
            return false;
        }

        // command
        String respCmd = XmlBuilder.extractTag("Command", xmlContent);
        if (TextUtils.isEmpty(respCmd)) {
            return false;
        }

        // A reply for a different command is rejected even if its Result is "Success".
        if (!respCmd.equals(reqCmd)) {
            return false;
        }

        // result
        String result = XmlBuilder.extractTag("Result", xmlContent);
        if (TextUtils.isEmpty(result)) {
            return false;
        }

        // TimeInterval
        String timeIntervalString = XmlBuilder.extractTag("TimeInterval", xmlContent);
        // Only a digits-only value is parsed; one too large for a long throws
        // NumberFormatException, which is caught and leaves the parameter unset.
        if (!TextUtils.isEmpty(timeIntervalString) && TextUtils.isDigitsOnly(timeIntervalString)) {
            // can convert to number we need
            try {
                // Stored in requestParams, so the interval stays available in that same Bundle
                // after parsing.
                long nextPostInterval = Long.valueOf(timeIntervalString);
                // store
                requestParams.putLong("NEEDDATA_NEXT_SESSION_POST_INTERVAL_KEY",
                        nextPostInterval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any other Result, e.g. "Fail", returns false, though a TimeInterval has already been
        // stored by then.
        return "Success".equals(result);
    }

    @Override
    protected final byte[] buildRequestBody() throws UnsupportedEncodingException {
        // Only the "xml_content" entry contributes, and only if it is a String; otherwise the body
        // is built from "".
        Set<String> paramNames = requestParams.keySet();

        StringBuilder builder = new StringBuilder();
        for (String name : paramNames) {
            if ("xml_content".equals(name)) {
                Object paramValue = requestParams.get(name);
                if (paramValue instanceof String) {
                    builder.append(paramValue);
                }
            }
        }

        String requestDocument = builder.toString();
        Logger.log("Request document:" + requestDocument);

        // compress...
        byte[] unCompress = requestDocument.getBytes("UTF-8");
        // If deflate fails it returns null, and xorBytes passes null through unchanged.
        byte[] compressDocument = Utils.deflate(unCompress);
        // xor...
        byte[] bytes = xorBytes(compressDocument);
        return bytes;
    }

    @Override
    public final String getUrl() {
        String url = "";
        // Until ContextHolder.setContext has been called the URL is "" rather than
        // SdkConfig.krUrl.
        if (null != ContextHolder.getContext()) {
            url = SdkConfig.krUrl;
        }
        Logger.log("Kr url : " + url);
        return url;
    }
}
