/*
 * Adapts an h for the map delegate: the zzd callback wraps its zzd in a new model f before calling
 * h, and the no-argument callback forwards to h unchanged.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzg$zza;
import com.google.android.gms.maps.model.internal.zzd;

class GoogleMap$1 extends zzg$zza {
   final GoogleMap b;
   final h a;

   GoogleMap$1(GoogleMap map, h listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(zzd delegate) {
      this.a.a(new com.google.android.gms.maps.model.f(delegate));
   }

   @Override
   public void a() {
      this.a.a();
   }
}
