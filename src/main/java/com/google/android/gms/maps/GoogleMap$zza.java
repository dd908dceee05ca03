/*
 * Passes the two no-argument callbacks a and b straight to the same-named methods of d. Unlike the
 * numbered wrappers, it keeps no GoogleMap reference.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzb$zza;

final class GoogleMap$zza extends zzb$zza {
   private final d a;

   GoogleMap$zza(d callback) {
      this.a = callback;
   }

   @Override
   public void a() {
      this.a.a();
   }

   @Override
   public void b() {
      this.a.b();
   }
}
