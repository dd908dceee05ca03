/*
 * Wraps each IPolylineDelegate the delegate reports in a new model k and passes it to the stored
 * t.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzv$zza;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

class GoogleMap$9 extends zzv$zza {
   final GoogleMap b;
   final t a;

   GoogleMap$9(GoogleMap map, t listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(IPolylineDelegate delegate) {
      this.a.a(new com.google.android.gms.maps.model.k(delegate));
   }
}
