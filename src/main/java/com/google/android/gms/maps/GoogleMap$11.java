/*
 * Presents a v to the map delegate as an ILocationSourceDelegate. The zzk call hands v a new c
 * built from this wrapper and the zzk; the no-argument call goes straight to v.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.ILocationSourceDelegate$zza;
import com.google.android.gms.maps.internal.zzk;

class GoogleMap$11 extends ILocationSourceDelegate$zza {
   final GoogleMap b;
   final v a;

   GoogleMap$11(GoogleMap map, v source) {
      this.b = map;
      this.a = source;
   }

   @Override
   public void a(zzk listener) {
      this.a.a(new c(this, listener));
   }

   @Override
   public void a() {
      this.a.a();
   }
}
