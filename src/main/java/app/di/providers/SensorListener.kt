/*
 * Turns accelerometer readings into a tilt state and debounces changes through the controller's
 * handler before they are applied.
 */
package app.di.providers

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.PI
import kotlin.math.sqrt

class SensorListener(val controller: ProximityController) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0].toDouble()
        val y = event.values[1].toDouble()
        val z = event.values[2].toDouble()
        // A reading with any axis exactly zero is dropped without touching the states.
        if (x != 0.0 && y != 0.0 && z != 0.0) {
            // Angle in degrees between the device's z axis and the measured acceleration
            val angle = Math.atan2(sqrt(x * x + y * y), z) * 180 / PI
            val state = if (angle > 50) 1 else 2 // 1 - tilted more than 50 degrees, 2 - otherwise
            synchronized(controller) {
                // Only a reading that differs from pendingState restarts the debounce. For
                // example, with appliedState 2 and pendingState 0, a reading of 1 sets
                // pendingState to 1 and schedules the apply. If a 2 arrives before then, the
                // message is cancelled and pendingState goes back to 0, because 2 is already
                // applied.
                if (controller.pendingState != state) {
                    controller.handler.removeMessages(1234)
                    if (controller.appliedState != state) {
                        controller.pendingState = state
                        val message = controller.handler.obtainMessage(1234)
                        // Tilting past 50 degrees is applied after 100 ms, while returning below
                        // it waits 500 ms.
                        val delay = if (state == 1) 100 else 500
                        controller.handler.sendMessageDelayed(message, delay.toLong())
                    } else {
                        controller.pendingState = 0
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Not used
    }
}
