/*
 * Wraps each zzg the delegate reports in a new model j and passes it to the stored s.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzu$zza;
import com.google.android.gms.maps.model.internal.zzg;

class GoogleMap$8 extends zzu$zza {
   final GoogleMap b;
   final s a;

   GoogleMap$8(GoogleMap map, s listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(zzg delegate) {
      this.a.a(new com.google.android.gms.maps.model.j(delegate));
   }
}
