package system

import android.content.Context
import android.os.PowerManager
import app.di.providers.WakeLockHolder
import javax.inject.Inject

/**
 * Keeps the screen lock state of a call. Going back to [State.IDLE] lets go of the proximity wake
 * lock, so the screen works as usual again.
 */
class LockManager @Inject constructor(context: Context) {

    enum class State { IDLE }

    private val wakeLockHolder = WakeLockHolder(context.getSystemService(Context.POWER_SERVICE) as PowerManager)

    var state = State.IDLE
        private set

    fun setState(state: State) {
        this.state = state
        if (state == State.IDLE) wakeLockHolder.release()
    }
}
