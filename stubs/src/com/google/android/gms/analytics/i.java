// Stand-in for Google Analytics' HitBuilders under its shrunk name `i` (play-services-analytics is
// not on Maven Central). From the callers: i.a builds a screen view, i.b an event (a/b/c(String)
// category, action, label; a(long) value), i.c an exception (a(String) description, a(boolean)
// fatal); a() gives the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class i {

    public static class a {
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class b {
        private final Map<String, String> hit = new HashMap<String, String>();

        public b() {
            hit.put("&t", "event");
        }

        public b a(String category) {
            hit.put("&ec", category);
            return this;
        }

        public b b(String action) {
            hit.put("&ea", action);
            return this;
        }

        public b c(String label) {
            hit.put("&el", label);
            return this;
        }

        public b a(long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<String, String>(hit);
        }
    }

    public static class c {
        private final Map<String, String> hit = new HashMap<String, String>();

        public c() {
            hit.put("&t", "exception");
        }

        public c a(String description) {
            hit.put("&exd", description);
            return this;
        }

        public c a(boolean fatal) {
            hit.put("&exf", fatal ? "1" : "0");
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<String, String>(hit);
        }
    }
}
