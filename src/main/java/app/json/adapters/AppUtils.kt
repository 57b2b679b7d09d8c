package app.json.adapters

import app.entity.AccountState

object AppUtils {

    // Packs the float's bits into the upper 32 bits and the flag into the lowest bit
    fun packFloatAndBool(f: Float, b: Boolean): Long {
        // Example: 1.0f has bits 0x3F800000, so with true the result is 0x3F80000000000001.
        val bits = f.toBits().toLong() shl 32
        return bits or ((if (b) 1L else 0L) and 0xFFFF_FFFFL)
    }

    /**
     * Matching is exact and case-sensitive; any other name, including an empty one, maps to
     * UNKNOWN.
     */
    @JvmStatic
    fun parseStatus(statusString: String): AccountState {
        return try {
            AccountState.valueOf(statusString)
        } catch (ex: RuntimeException) {
            AccountState.UNKNOWN
        }
    }
}
