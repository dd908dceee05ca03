/*
 * Relays the LatLng from the delegate's zzn callback to the stored n without change.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzn$zza;
import com.google.android.gms.maps.model.LatLng;

class GoogleMap$14 extends zzn$zza {
   final GoogleMap b;
   final n a;

   GoogleMap$14(GoogleMap map, n listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(LatLng point) {
      this.a.a(point);
   }
}
