package app.common.di

import l9.q_2

/**
 * Each check pairs a value with the one it must not fall below: 1000 against 0, 15000 against
 * 1000, 30000 against 15000.
 */
internal val loadControlFactory = {
    // argument checks for the buffer durations passed below
    j7.k_2.l(1000, 0, "bufferForPlaybackMs", "0")
    j7.k_2.l(1000, 0, "bufferForPlaybackAfterRebufferMs", "0")
    j7.k_2.l(15000, 1000, "minBufferMs", "bufferForPlaybackMs")
    j7.k_2.l(15000, 1000, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
    j7.k_2.l(30000, 15000, "maxBufferMs", "minBufferMs")
    val allocator = q_2(64 * 1024)
    j7.k_2(allocator, 15000, 30000, 1000, 1000, -1, false)
}
