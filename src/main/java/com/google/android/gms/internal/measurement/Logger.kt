package com.google.android.gms.internal.measurement

/** Writes a message under a tag. */
interface Logger {
    fun a(tag: String, message: String)
}
