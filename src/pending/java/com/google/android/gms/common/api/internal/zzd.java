/*
 * A fragment that keeps a synchronized map of LifecycleCallback objects keyed by string, relays
 * its own lifecycle events to every entry, and records the latest event as a numeric state. Each
 * callback's saved data lives in its own sub-bundle stored under its map key, so
 * onSaveInstanceState and onCreate must use the same keys to pair data with callbacks.
 */
package com.google.android.gms.common.api.internal;

import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import s8.LifecycleListener;

import v1.BaseFragment;

import w.CompactMap;

public final class zzd extends BaseFragment implements LifecycleListener {
    /**
     * Bundle passed to onCreate, kept after creation; null on a fresh start.
     */
    public Bundle savedBundle;
    public final Map callbacks = Collections.synchronizedMap(new CompactMap<>());
    /**
     * Last lifecycle step reached: 0 before onCreate, then 1 create, 2 start, 4 resume, 3 stop, 5
     * destroy.
     */
    public int state = 0;

    static {
        new WeakHashMap<>();
    }

    @Override
    public final void onStop() {
        // Sets mCalled itself instead of calling super.onStop(); onStart, onResume and onDestroy
        // do the same.
        this.mCalled = true;
        this.state = 3;
        Collection<LifecycleCallback> collection = this.callbacks.values();
        for (LifecycleCallback onStop : collection) {
            onStop.d();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        for (Map.Entry<String, LifecycleCallback> entry : (Set<Map.Entry<String, LifecycleCallback>>) this.callbacks.entrySet()) {
            // A fresh bundle per callback keeps entries apart, so a callback under key "a" writes
            // only into the bundle stored at "a".
            Bundle bundle2 = new Bundle();
            ((LifecycleCallback) entry.getValue()).e(bundle2);
            bundle.putBundle((String) entry.getKey(), bundle2);
        }
    }

    @Override
    public final void onStart() {
        this.mCalled = true;
        this.state = 2;
        Collection<LifecycleCallback> collection = this.callbacks.values();
        for (LifecycleCallback onStart : collection) {
            onStart.f();
        }
    }

    @Override
    public final void onResume() {
        this.mCalled = true;
        this.state = 4;
        Collection<LifecycleCallback> collection = this.callbacks.values();
        for (LifecycleCallback onResume : collection) {
            onResume.g();
        }
    }

    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        Collection<LifecycleCallback> collection = this.callbacks.values();
        for (LifecycleCallback dump : collection) {
            dump.getClass();
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Passes the request code, result code and intent unchanged to each callback after the
        // base class has handled them.
        for (LifecycleCallback onActivityResult : (Collection<LifecycleCallback>) this.callbacks.values()) {
            onActivityResult.b(i, i2, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.state = 1;
        this.savedBundle = bundle;
        // On a fresh start the bundle is null, so each callback receives null; otherwise it gets
        // the sub-bundle saved under its own key.
        for (Map.Entry<String, LifecycleCallback> entry : (Set<Map.Entry<String, LifecycleCallback>>) this.callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).c(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        this.mCalled = true;
        // Set before the loop, so the state already reads 5 while the callbacks are visited.
        this.state = 5;
        Collection<LifecycleCallback> collection = this.callbacks.values();
        for (LifecycleCallback onDestroy : collection) {
            onDestroy.getClass();
        }
    }
}
