/*
 * Wraps each zzf from the delegate's zzj callback in a new model i and passes it to the stored k.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzj$zza;
import com.google.android.gms.maps.model.internal.zzf;

class GoogleMap$18 extends zzj$zza {
   final GoogleMap b;
   final k a;

   GoogleMap$18(GoogleMap map, k listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(zzf delegate) {
      this.a.a(new com.google.android.gms.maps.model.i(delegate));
   }
}
