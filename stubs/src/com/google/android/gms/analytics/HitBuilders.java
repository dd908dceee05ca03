// Stand-in for Google Analytics' HitBuilders (play-services-analytics is not on Maven Central):
// the event builder, making the same fields as i.b.
package com.google.android.gms.analytics;

import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final i.b builder = new i.b();

        public EventBuilder setCategory(String category) {
            builder.a(category);
            return this;
        }

        public EventBuilder setAction(String action) {
            builder.b(action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            builder.c(label);
            return this;
        }

        public EventBuilder setValue(long value) {
            builder.a(value);
            return this;
        }

        public Map<String, String> build() {
            return builder.a();
        }
    }
}
