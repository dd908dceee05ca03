/*
 * Lets an e supply objects for a zzf. Both methods wrap the zzf in a model i and ask the
 * same-named e method for a result. That result goes back to the delegate as a dynamic zzd made by
 * zze.a.
 */
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.maps.internal.zzd$zza;
import com.google.android.gms.maps.model.internal.zzf;

class GoogleMap$3 extends zzd$zza {
   final GoogleMap b;
   final e a;

   GoogleMap$3(GoogleMap map, e adapter) {
      this.b = map;
      this.a = adapter;
   }

   @Override
   public zzd b(zzf delegate) {
      return zze.a(this.a.b(new com.google.android.gms.maps.model.i(delegate)));
   }

   @Override
   public zzd a(zzf delegate) {
      return zze.a(this.a.a(new com.google.android.gms.maps.model.i(delegate)));
   }
}
