/*
 * Forwards each CameraPosition from the delegate's zze callback to the stored f unchanged.
 * GoogleMap creates one of these for each non-null f it registers.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zze$zza;
import com.google.android.gms.maps.model.CameraPosition;

class GoogleMap$12 extends zze$zza {
   final GoogleMap b;
   final f a;

   GoogleMap$12(GoogleMap map, f listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(CameraPosition cameraPosition) {
      this.a.a(cameraPosition);
   }
}
