/*
 * Wraps each zzf from the delegate's zzh callback in a new model i and passes it to the stored i
 * listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzh$zza;
import com.google.android.gms.maps.model.internal.zzf;

class GoogleMap$17 extends zzh$zza {
   final GoogleMap b;
   final i a;

   GoogleMap$17(GoogleMap map, i listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(zzf delegate) {
      this.a.a(new com.google.android.gms.maps.model.i(delegate));
   }
}
