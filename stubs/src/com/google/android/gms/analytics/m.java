// Stand-in for Google Analytics' tracker under its shrunk name `m` (play-services-analytics is not
// on Maven Central). The campaign SDK's TrackerFactory looks this class up by name. e(boolean) is a
// switch whose meaning its one caller does not tell; the stand-in ignores it.
package com.google.android.gms.analytics;

public class m extends Tracker {

    m(String trackingId) {
        super(trackingId);
    }

    public void e(boolean on) {
    }
}
