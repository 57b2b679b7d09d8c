package com.alrilia.feature.home

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner

/*
 * On a device androidx.startup attaches the process lifecycle (ProcessLifecycleOwner) to the application when the
 * process starts, and AndroidApplication opens its socket when that lifecycle starts. Robolectric creates no manifest
 * providers, and ProcessLifecycleOwner outlives each test's application in the JVM.
 */

/**
 * Attaches the process lifecycle to this test's application, as at process start. The applications of earlier tests
 * still observe the JVM-wide owner (each adds itself in onCreate): a fresh registry leaves only this one observing.
 */
fun startProcessLifecycle(app: Context) {
    val owner = ProcessLifecycleOwner.get()
    ProcessLifecycleOwner::class.java.getDeclaredField("registry").apply { isAccessible = true }.set(owner, LifecycleRegistry(owner))
    owner.lifecycle.addObserver(app as LifecycleObserver)
    ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process_release", Context::class.java).invoke(null, app)
}

/** Sends the process to the background with no activity counted (the app's onStop closes its socket), for later tests. */
fun stopProcessLifecycle() {
    val owner = ProcessLifecycleOwner.get()
    fun field(name: String) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }
    field("startedCounter").setInt(owner, 0)
    field("resumedCounter").setInt(owner, 0)
    field("pauseSent").setBoolean(owner, true)
    field("stopSent").setBoolean(owner, true)
    val registry = owner.lifecycle as LifecycleRegistry
    if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.currentState = Lifecycle.State.CREATED
}
