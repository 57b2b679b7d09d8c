package com.google.android.gms.internal.measurement

/** Gives the current wall-clock time in microseconds. */
interface TimeSource {
    fun b(): Long
}
