/*
 * Bridges snapshot results to a u_2. One callback gets a dynamic zzd that zze.a unwraps and that
 * is cast to Bitmap; the other already carries a Bitmap. Both reach the same u_2 method.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.maps.internal.zzab$zza;

class GoogleMap$10 extends zzab$zza {
   final GoogleMap b;
   final u_2 a;

   GoogleMap$10(GoogleMap map, u_2 callback) {
      this.b = map;
      this.a = callback;
   }

   @Override
   public void a(zzd snapshot) {
      // If the unwrapped object is not a Bitmap, the cast throws ClassCastException here.
      this.a.a((Bitmap)zze.a(snapshot));
   }

   @Override
   public void a(Bitmap bitmap) {
      this.a.a(bitmap);
   }
}
