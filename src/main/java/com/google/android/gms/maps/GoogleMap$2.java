/*
 * Wraps each zzf from the delegate's zzi callback in a new model i and passes it to the stored j.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzi$zza;
import com.google.android.gms.maps.model.internal.zzf;

class GoogleMap$2 extends zzi$zza {
   final GoogleMap b;
   final j a;

   GoogleMap$2(GoogleMap map, j listener) {
      this.b = map;
      this.a = listener;
   }

   @Override
   public void a(zzf delegate) {
      this.a.a(new com.google.android.gms.maps.model.i(delegate));
   }
}
