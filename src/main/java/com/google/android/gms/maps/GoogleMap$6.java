/*
 * Forwards the delegate's no-argument zzm callback directly to the stored m.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzm$zza;

class GoogleMap$6 extends zzm$zza {
   final GoogleMap b;
   final m a;

   GoogleMap$6(GoogleMap map, m listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a() {
      this.a.a();
   }
}
