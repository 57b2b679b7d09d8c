/*
 * Watches accelerometer tilt and reports a debounced tilt state to a callback. SensorListener
 * computes the raw state and schedules message 1234 on ProximityHandler, which runs on the main
 * looper and copies pendingState into appliedState before calling onStateChanged. The controller,
 * SensorListener and setEnabled lock on the controller while reading or writing these states.
 */
package app.di.providers

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper

class ProximityController(context: Context, val callback: StateCallback) {

    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    var appliedState: Int = 0 // 0 - initial, 1 - tilted more than 50 degrees, 2 - otherwise
    var pendingState: Int = 0 // state to apply after debouncing

    val sensorListener = SensorListener(this)
    val handler = ProximityHandler(this, Looper.getMainLooper())

    interface StateCallback {
        fun onStateChanged(newState: Int)
    }

    /**
     * Enabling resets both states to 0, so the first reading always schedules a change; disabling
     * also drops any debounce message still queued.
     */
    fun setEnabled(enabled: Boolean) {
        synchronized(this) {
            if (enabled) {
                appliedState = 0
                pendingState = 0
                sensorManager.registerListener(
                    sensorListener,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            } else {
                sensorManager.unregisterListener(sensorListener)
                handler.removeMessages(1234)
            }
        }
    }
}
