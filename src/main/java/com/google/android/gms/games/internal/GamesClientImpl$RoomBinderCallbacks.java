/*
 * Routes room events to up to three listeners chosen at construction. a receives the s, t and w
 * DataHolder results and the status/id pair of d(int, String). b receives participant and status
 * changes, each in its own wrapper type. c receives RealTimeMessage objects wrapped in ba. Only a
 * goes through av.a, and every call meant for b or c checks that field first, so an event for an
 * absent listener is dropped.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.b;

final class GamesClientImpl$RoomBinderCallbacks extends AbstractGamesCallbacks {
    /**
     * Used with no null check in d(int, String), s, t and w.
     */
    private final com.google.android.gms.common.api.internal.at<? extends com.google.android.gms.games.multiplayer.realtime.m> a;
    private final com.google.android.gms.common.api.internal.at<b> c;
    /**
     * Null whenever the one-argument constructor was used, which turns every status callback into
     * a no-op.
     */
    private final com.google.android.gms.common.api.internal.at<? extends com.google.android.gms.games.multiplayer.realtime.l> b;
    
    /**
     * For callers that need only room results: b and c are set to null.
     */
    public GamesClientImpl$RoomBinderCallbacks(final com.google.android.gms.common.api.internal.at<com.google.android.gms.games.multiplayer.realtime.m> roomListener) {
        this.a = com.google.android.gms.common.internal.av.a(roomListener, "Callbacks must not be null");
        this.b = null;
        this.c = null;
    }
    
    /**
     * statusListener and messageListener are stored as given and may be null.
     */
    public GamesClientImpl$RoomBinderCallbacks(final com.google.android.gms.common.api.internal.at<? extends com.google.android.gms.games.multiplayer.realtime.m> roomListener, final com.google.android.gms.common.api.internal.at<? extends com.google.android.gms.games.multiplayer.realtime.l> statusListener, final com.google.android.gms.common.api.internal.at<b> messageListener) {
        this.a = com.google.android.gms.common.internal.av.a(roomListener, "Callbacks must not be null");
        this.b = statusListener;
        this.c = messageListener;
    }
    
    /**
     * The six (DataHolder, String[]) overloads a through f differ only in the wrapper built around
     * the same pair (bi, bj, bk, bg, bf, bh). The event kind therefore reaches b through the
     * wrapper class, not through an argument.
     */
    @Override
    public void a(final DataHolder dataHolder, final String[] ids) {
        if (this.b != null) {
            this.b.a(new bi(dataHolder, ids));
        }
    }
    
    @Override
    public void a(final RealTimeMessage realTimeMessage) {
        if (this.c != null) {
            this.c.a(new ba(realTimeMessage));
        }
    }
    
    @Override
    public void b(final DataHolder dataHolder, final String[] ids) {
        if (this.b != null) {
            this.b.a(new bj(dataHolder, ids));
        }
    }
    
    @Override
    public void c(final DataHolder dataHolder, final String[] ids) {
        if (this.b != null) {
            this.b.a(new bk(dataHolder, ids));
        }
    }
    
    /**
     * Unlike d(String) and e(String), this overload carries a status code and goes to a instead of
     * b.
     */
    @Override
    public void d(final int statusCode, final String id) {
        this.a.a(new aa(statusCode, id));
    }
    
    @Override
    public void d(final DataHolder dataHolder, final String[] ids) {
        if (this.b != null) {
            this.b.a(new bg(dataHolder, ids));
        }
    }
    
    @Override
    public void d(final String id) {
        if (this.b != null) {
            this.b.a(new bd(id));
        }
    }
    
    @Override
    public void e(final DataHolder dataHolder, final String[] ids) {
        if (this.b != null) {
            this.b.a(new bf(dataHolder, ids));
        }
    }
    
    @Override
    public void e(final String id) {
        if (this.b != null) {
            this.b.a(new be(id));
        }
    }
    
    @Override
    public void f(final DataHolder dataHolder, final String[] ids) {
        if (this.b != null) {
            this.b.a(new bh(dataHolder, ids));
        }
    }
    
    @Override
    public void s(final DataHolder dataHolder) {
        this.a.a(new bs(dataHolder));
    }
    
    @Override
    public void t(final DataHolder dataHolder) {
        this.a.a(new x(dataHolder));
    }
    
    /**
     * u, v, x and y each give b a DataHolder-only wrapper and do nothing when b is null.
     */
    @Override
    public void u(final DataHolder dataHolder) {
        if (this.b != null) {
            this.b.a(new br(dataHolder));
        }
    }
    
    @Override
    public void v(final DataHolder dataHolder) {
        if (this.b != null) {
            this.b.a(new bp(dataHolder));
        }
    }
    
    @Override
    public void w(final DataHolder dataHolder) {
        this.a.a(new bq(dataHolder));
    }
    
    @Override
    public void x(final DataHolder dataHolder) {
        if (this.b != null) {
            this.b.a(new j(dataHolder));
        }
    }
    
    @Override
    public void y(final DataHolder dataHolder) {
        if (this.b != null) {
            this.b.a(new m(dataHolder));
        }
    }
}
