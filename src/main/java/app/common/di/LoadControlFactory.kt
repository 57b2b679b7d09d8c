/*
 * Builds the load control that players share: buffering 15 to 30 seconds, starting or resuming
 * after 1 second.
 */
package app.common.di

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.upstream.DefaultAllocator

/**
 * A byte target of -1 leaves the byte target unset; size limits win over time limits.
 */
internal val loadControlFactory = {
    val allocator = DefaultAllocator(true, 64 * 1024)
    DefaultLoadControl.Builder()
        .setAllocator(allocator)
        // setBufferDurationsMs makes the checks above on these values
        .setBufferDurationsMs(15000, 30000, 1000, 1000)
        .setTargetBufferBytes(-1)
        .setPrioritizeTimeOverSizeThresholds(false)
        .build()
}
