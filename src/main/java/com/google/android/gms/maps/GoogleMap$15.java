/*
 * Wraps the zzf the delegate passes in a new model i, asks the stored o about it and returns o's
 * boolean to the delegate.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzp$zza;
import com.google.android.gms.maps.model.internal.zzf;

class GoogleMap$15 extends zzp$zza {
   final GoogleMap b;
   final o a;

   GoogleMap$15(GoogleMap map, o listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public boolean a(zzf delegate) {
      return this.a.a(new com.google.android.gms.maps.model.i(delegate));
   }
}
