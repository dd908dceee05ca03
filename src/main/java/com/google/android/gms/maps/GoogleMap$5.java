/*
 * Passes the delegate's no-argument query to the stored q and returns q's boolean unchanged.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzr$zza;

class GoogleMap$5 extends zzr$zza {
   final GoogleMap b;
   final q a;

   GoogleMap$5(GoogleMap map, q listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public boolean a() {
      return this.a.a();
   }
}
