/*
 * Wraps an IGoogleMapDelegate and exposes its operations under local names. Each method calls the
 * delegate field f inside a try block and rethrows any RemoteException as RuntimeRemoteException,
 * which must be unchecked because no method declares it. Adding a shape returns a model wrapper
 * around the delegate's result. Setting a listener wraps it in one of the GoogleMap$N adapters, or
 * sends a typed null when the listener is null. The only state besides f is g, which n() fills on
 * first use, while o() builds a new af on every call.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.RemoteException;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zze;
import com.google.android.gms.maps.internal.zzg;
import com.google.android.gms.maps.internal.zzi;
import com.google.android.gms.maps.internal.zzj;
import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.internal.zzm;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzq;
import com.google.android.gms.maps.internal.zzr;
import com.google.android.gms.maps.internal.zzs;
import com.google.android.gms.maps.internal.zzu;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.internal.zzc;
import com.google.android.gms.maps.model.internal.zzf;
import com.google.android.gms.maps.model.internal.zzh;

public final class GoogleMap {
   public static final int a = 0;
   public static final int b = 1;
   public static final int c = 2;
   public static final int d = 3;
   public static final int e = 4;
   /**
    * Set once in the constructor and never replaced; every operation below goes through it.
    */
   private final IGoogleMapDelegate f;
   // created on first request and reused afterwards
   private aw g;

   protected GoogleMap(IGoogleMapDelegate delegate) {
      // The delegate passes through av.a, and the stored result is what every later call uses.
      this.f = com.google.android.gms.common.internal.av.a(delegate);
   }

   /**
    * Package-private, so code in this package can reach the delegate without a public accessor.
    */
   IGoogleMapDelegate a() {
      return this.f;
   }

   /**
    * The delegate's result is wrapped without a null check. The ground overlay, marker and tile
    * overlay methods instead return null when the delegate gives null.
    */
   public final com.google.android.gms.maps.model.d a(CircleOptions options) {
      try {
         return new com.google.android.gms.maps.model.d(this.f.a(options));
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final com.google.android.gms.maps.model.e a(GroundOverlayOptions options) {
      try {
         zzc overlay = this.f.a(options);
         // A null zzc yields null rather than a wrapper around null, so callers must handle a null
         // return.
         return overlay != null?new com.google.android.gms.maps.model.e(overlay):null;
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final com.google.android.gms.maps.model.i a(MarkerOptions options) {
      try {
         zzf marker = this.f.a(options);
         // Same null rule as the ground overlay: null from the delegate gives null here.
         return marker != null?new com.google.android.gms.maps.model.i(marker):null;
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final com.google.android.gms.maps.model.j a(PolygonOptions options) {
      try {
         // Wrapped unconditionally, as with circles and polylines.
         return new com.google.android.gms.maps.model.j(this.f.a(options));
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final com.google.android.gms.maps.model.k a(PolylineOptions options) {
      try {
         return new com.google.android.gms.maps.model.k(this.f.a(options));
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final com.google.android.gms.maps.model.n a(TileOverlayOptions options) {
      try {
         zzh overlay = this.f.a(options);
         // Same null rule as markers: a null zzh gives null, not a model n.
         return overlay != null?new com.google.android.gms.maps.model.n(overlay):null;
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   /**
    * The int goes to the delegate unchanged; no range check happens in this class.
    */
   public final void a(int type) {
      try {
         this.f.a(type);
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(int left, int top, int right, int bottom) {
      try {
         this.f.a(left, top, right, bottom);
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   /**
    * update.a() is evaluated first, so a null update throws NullPointerException before any
    * delegate call.
    */
   public final void a(a update) {
      try {
         this.f.a(update.a());
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   /**
    * A null callback is sent as null instead of a GoogleMap$zza. The duration passes through as
    * given.
    */
   public final void a(a update, int duration, d callback) {
      try {
         this.f.a(update.a(), duration, callback == null?null:new GoogleMap$zza(callback));
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(a update, d callback) {
      try {
         this.f.a(update.a(), callback == null?null:new GoogleMap$zza(callback));
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   /**
    * Each listener setter follows this shape. A null listener becomes a null cast to the
    * delegate's parameter type; the cast is required because f.a is overloaded and a bare null
    * would be ambiguous. Otherwise each call creates a new GoogleMap$N wrapper.
    */
   public final void a(e adapter) {
      try {
         if(adapter == null) {
            this.f.a((zzd)null);
         } else {
            this.f.a(new GoogleMap$3(this, adapter));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(f listener) {
      try {
         if(listener == null) {
            this.f.a((zze)null);
         } else {
            this.f.a(new GoogleMap$12(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(g listener) {
      try {
         if(listener == null) {
            // The fully qualified internal.zzf is needed because zzf is already imported from
            // model.internal.
            this.f.a((com.google.android.gms.maps.internal.zzf)null);
         } else {
            this.f.a(new GoogleMap$7(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(h listener) {
      try {
         if(listener == null) {
            this.f.a((zzg)null);
         } else {
            this.f.a(new GoogleMap$1(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(i listener) {
      try {
         if(listener == null) {
            // internal.zzh is written out because zzh is already imported from model.internal.
            this.f.a((com.google.android.gms.maps.internal.zzh)null);
         } else {
            this.f.a(new GoogleMap$17(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(j listener) {
      try {
         if(listener == null) {
            this.f.a((zzi)null);
         } else {
            this.f.a(new GoogleMap$2(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(k listener) {
      try {
         if(listener == null) {
            this.f.a((zzj)null);
         } else {
            this.f.a(new GoogleMap$18(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(l listener) {
      try {
         if(listener == null) {
            this.f.a((zzl)null);
         } else {
            this.f.a(new GoogleMap$13(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   /**
    * Unlike its neighbours this setter is not final, but GoogleMap itself is final, so it cannot
    * be overridden either way.
    */
   public void a(m listener) {
      try {
         if(listener == null) {
            this.f.a((zzm)null);
         } else {
            this.f.a(new GoogleMap$6(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(n listener) {
      try {
         if(listener == null) {
            this.f.a((zzn)null);
         } else {
            this.f.a(new GoogleMap$14(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(o listener) {
      try {
         if(listener == null) {
            this.f.a((zzp)null);
         } else {
            this.f.a(new GoogleMap$15(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   /**
    * GoogleMap$16 crosses two of the three callbacks, so p's b receives the delegate's c and p's c
    * receives its b.
    */
   public final void a(p listener) {
      try {
         if(listener == null) {
            this.f.a((zzq)null);
         } else {
            this.f.a(new GoogleMap$16(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(q listener) {
      try {
         if(listener == null) {
            this.f.a((zzr)null);
         } else {
            this.f.a(new GoogleMap$5(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   @Deprecated
   public final void a(r listener) {
      try {
         if(listener == null) {
            this.f.a((zzs)null);
         } else {
            // GoogleMap$4 casts each reported payload to Location before calling r.
            this.f.a(new GoogleMap$4(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(s listener) {
      try {
         if(listener == null) {
            this.f.a((zzu)null);
         } else {
            this.f.a(new GoogleMap$8(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(t listener) {
      try {
         if(listener == null) {
            this.f.a((zzv)null);
         } else {
            this.f.a(new GoogleMap$9(this, listener));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(u_2 callback) {
      // Shorthand for the two-argument form with no bitmap, so the delegate receives a null
      // wrapped bitmap.
      this.a(callback, null);
   }

   public final void a(u_2 callback, Bitmap bitmap) {
      // Only a non-null bitmap is wrapped by zze.a. The cast fixes the declared type as
      // dynamic.zze, and a null bitmap stays null.
      com.google.android.gms.dynamic.zze wrappedBitmap = (com.google.android.gms.dynamic.zze)(bitmap != null?com.google.android.gms.dynamic.zze.a(bitmap):null);

      try {
         // Unlike the listener setters, there is no null branch, so a GoogleMap$10 is created for
         // every call.
         this.f.a(new GoogleMap$10(this, callback), wrappedBitmap);
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(v source) {
      try {
         if(source == null) {
            // Same null handling as the listener setters; the non-null wrapper GoogleMap$11 is an
            // ILocationSourceDelegate.
            this.f.a((ILocationSourceDelegate)null);
         } else {
            this.f.a(new GoogleMap$11(this, source));
         }

      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(String json) {
      try {
         // The string goes to the delegate as is; nothing here parses or checks it.
         this.f.a(json);
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void a(boolean enabled) {
      try {
         this.f.a(enabled);
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   /**
    * From here on, local and delegate names diverge: b() reads the delegate's a(), c() its b() and
    * d() its c().
    */
   public final CameraPosition b() {
      try {
         return this.f.a();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void b(a update) {
      try {
         this.f.b(update.a());
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final boolean b(boolean enabled) {
      try {
         // The only boolean setter that returns a value; the delegate's answer is handed back
         // unchanged.
         return this.f.b(enabled);
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final float c() {
      try {
         return this.f.b();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void c(boolean enabled) {
      try {
         // c(boolean) calls the delegate's d(boolean), and d(boolean) below calls its c(boolean).
         // Keep that pairing when editing either one.
         this.f.d(enabled);
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final float d() {
      try {
         return this.f.c();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   /**
    * The annotation asks callers to hold at least one of the two location permissions; the body
    * checks nothing itself.
    */
   @RequiresPermission(
      anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
   )
   public final void d(boolean enabled) {
      try {
         this.f.c(enabled);
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void e() {
      try {
         // e() and f() take and return nothing and call the delegate's d() and e().
         this.f.d();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final void f() {
      try {
         this.f.e();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public com.google.android.gms.maps.model.f g() {
      try {
         // A null zzd from the delegate's n() gives null; a non-null one gets a new model f on
         // each call.
         com.google.android.gms.maps.model.internal.zzd building = this.f.n();
         return building != null?new com.google.android.gms.maps.model.f(building):null;
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   /**
    * h() through l() read the delegate's f(), g(), h(), m() and i(). Note that k() reads m(), not
    * j().
    */
   public final int h() {
      try {
         return this.f.f();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final boolean i() {
      try {
         return this.f.g();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final boolean j() {
      try {
         return this.f.h();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final boolean k() {
      try {
         return this.f.m();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final boolean l() {
      try {
         return this.f.i();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   @Deprecated
   public final Location m() {
      try {
         // Returns the delegate's Location as received, with no copy or null check here.
         return this.f.j();
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final aw n() {
      try {
         // g is assigned only after k() returns. If k() throws, g stays null and the next call
         // tries again. After one success, every call returns the same aw without calling k().
         if(this.g == null) {
            this.g = new aw(this.f.k());
         }

         return this.g;
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }

   public final af o() {
      try {
         // Unlike n(), there is no caching: each call asks l() again and builds a new af.
         return new af(this.f.l());
      } catch (RemoteException ex) {
         throw new RuntimeRemoteException(ex);
      }
   }
}
