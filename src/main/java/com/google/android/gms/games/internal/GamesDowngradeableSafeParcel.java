/*
 * Adds to DowngradeableSafeParcel a static check b that returns false for a null Integer and
 * otherwise returns vd.a of its int value.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.internal.DowngradeableSafeParcel;
import com.google.android.gms.internal.vd;

public abstract class GamesDowngradeableSafeParcel extends DowngradeableSafeParcel
{
    public static boolean b(final Integer value) {
        return value != null && vd.a(value.intValue());
    }
}
