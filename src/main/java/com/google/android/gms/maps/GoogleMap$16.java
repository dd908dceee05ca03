/*
 * Turns the delegate's three zzf callbacks into calls on a p. Each call builds a fresh model i
 * around the zzf, so two callbacks for the same zzf give p two distinct i objects.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzq$zza;
import com.google.android.gms.maps.model.internal.zzf;

class GoogleMap$16 extends zzq$zza {
   final GoogleMap b;
   final p a;

   GoogleMap$16(GoogleMap map, p listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(zzf delegate) {
      this.a.a(new com.google.android.gms.maps.model.i(delegate));
   }

   // the second and third callbacks are forwarded crosswise
   @Override
   public void b(zzf delegate) {
      this.a.c(new com.google.android.gms.maps.model.i(delegate));
   }

   @Override
   public void c(zzf delegate) {
      this.a.b(new com.google.android.gms.maps.model.i(delegate));
   }
}
