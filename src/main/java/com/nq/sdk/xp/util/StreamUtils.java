/*
 * Reads a whole text stream into a String, line by line, using the platform default charset.
 */
package com.nq.sdk.xp.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {
    public static String readStreamToString(InputStream input) {
        // The reader closes the stream on exit; a null stream or any read error makes the method
        // return null.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ( (line = reader.readLine()) != null) {
                // Each line gets "\n", so "\r\n" endings become "\n" and a non-empty result always
                // ends with a newline.
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (Exception ignore) {
            return null;
        }
    }
}
