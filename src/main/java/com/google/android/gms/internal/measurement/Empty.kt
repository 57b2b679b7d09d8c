package com.google.android.gms.internal.measurement

/**
 * The state of a job without handlers, either just created or already active.
 */
class Empty(@JvmField val isActive: Boolean) {
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
