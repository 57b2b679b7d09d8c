/*
 * Whenever the observed content changes, calls set(true) on field a of the d5_2 owner.
 */
package com.google.android.gms.internal.measurement;

import android.database.ContentObserver;

public final class e5_2 extends ContentObserver {
    public final d5_2 a;

    public e5_2(d5_2 owner) {
        super(null);
        this.a = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.a.a.set(true);
    }
}
