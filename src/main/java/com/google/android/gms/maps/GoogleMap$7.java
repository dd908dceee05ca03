/*
 * Wraps each zzc the delegate reports in a new model e and passes it to the stored g.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzf$zza;
import com.google.android.gms.maps.model.internal.zzc;

class GoogleMap$7 extends zzf$zza {
   final GoogleMap b;
   final g a;

   GoogleMap$7(GoogleMap map, g listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(zzc delegate) {
      this.a.a(new com.google.android.gms.maps.model.e(delegate));
   }
}
