/*
 * Unwraps the dynamic zzd through zze.a, casts it to Location and hands it to the stored r. A
 * payload that is not a Location throws ClassCastException at the cast.
 */
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.maps.internal.zzs$zza;

class GoogleMap$4 extends zzs$zza {
   final GoogleMap b;
   final r a;

   GoogleMap$4(GoogleMap map, r listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(zzd wrappedLocation) {
      this.a.a((Location)zze.a(wrappedLocation));
   }
}
