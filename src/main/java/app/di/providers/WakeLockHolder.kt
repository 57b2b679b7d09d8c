/*
 * Holds a proximity screen-off wake lock, created only when the device supports that level, and
 * releases it only while it is held.
 */
package app.di.providers

import android.os.PowerManager

class WakeLockHolder(powerManager: PowerManager) {

    val wakeLock: PowerManager.WakeLock? =
        if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "messenger:proximity")
        } else {
            null
        }

    fun release() {
        wakeLock?.let {
            if (it.isHeld)
                // This flag delays turning the screen back on until the proximity sensor no longer
                // reports an object nearby.
                it.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY)
        }
    }
}
