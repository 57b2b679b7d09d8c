/*
 * Answers key lookups from a snapshot of one SharedPreferences. l(key) loads getAll() only once,
 * guarded by lock d with double-checked reads of the volatile map e, and then serves every key
 * from that map. The constructor registers listener c, a d6_2 built with this cache, on the
 * preferences. The static a() unregisters the listener of each cache held in g and then empties g.
 */
package com.google.android.gms.internal.measurement;

import android.content.SharedPreferences;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class e6_2 implements n5_2 {
    /**
     * Caches that a() will unregister are held as the values of this map.
     */
    public static final w.a_2 g = new w.a_2<>();
    public volatile Map<String, ?> e;
    public final Runnable b;
    public final d6_2 c;
    public final Object d;
    public final ArrayList f;
    public final SharedPreferences a;

    public e6_2(SharedPreferences sharedPreferences, w5_2 runnable) {
        this.c = new d6_2(this);
        this.d = new Object();
        this.f = new ArrayList();
        this.a = sharedPreferences;
        this.b = runnable;
        sharedPreferences.registerOnSharedPreferenceChangeListener(this.c);
    }

    /**
     * Static synchronized, so it locks on the class while it walks and clears g.
     */
    public static synchronized void a() {
        Iterator it = g.values().iterator();
        while (it.hasNext()) {
            e6_2 cache = (e6_2) it.next();
            cache.a.unregisterOnSharedPreferenceChangeListener(cache.c);
        }
        g.clear();
    }

    @Override
    public final Object l(String key) {
        // A non-null snapshot is used without locking; only the first loads contend for d.
        Map map = this.e;
        if (map == null) {
            synchronized (this.d) {
                map = this.e;
                if (map == null) {
                    // getAll may read from disk, so disk reads are allowed for this call. The
                    // finally block restores the previous policy even when getAll throws.
                    StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        map = this.a.getAll();
                        this.e = map;
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                }
            }
        }
        // The map stays null only if getAll returned null, and then every key yields null.
        if (map != null) {
            return map.get(key);
        }
        return null;
    }
}
