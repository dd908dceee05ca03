// Stand-in for Google Analytics' HitBuilders (play-services-analytics is not on Maven Central):
// the screen-view, event and exception builders; build() gives the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library, where each builder extends HitBuilder (with set(), custom dimensions and
 * metrics) and EventBuilder also has a constructor taking category and action, these builders have
 * only the members shown.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }

    public static class ExceptionBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public ExceptionBuilder() {
            hit.put("&t", "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            hit.put("&exd", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            hit.put("&exf", fatal ? "1" : "0");
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }
}
