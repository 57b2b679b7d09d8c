package proximity

/**
 * The call state of this device as the call screens report it; the incoming call screen sets
 * IN_CALL while it is shown.
 */
object PhoneStateMonitor {

    enum class PhoneState { IDLE, IN_CALL }
}
