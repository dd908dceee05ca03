/*
 * Relays the LatLng from the delegate's zzl callback to the stored l without change.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzl$zza;
import com.google.android.gms.maps.model.LatLng;

class GoogleMap$13 extends zzl$zza {
   final GoogleMap b;
   final l a;

   GoogleMap$13(GoogleMap map, l listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(LatLng point) {
      this.a.a(point);
   }
}
