package ids

import java.security.SecureRandom
import java.util.Date

/**
 * A local id that sorts by creation time: the seconds of [date] as 8 hex digits, then 16 random
 * hex digits.
 */
class TimestampId(private val date: Date) {

    fun asString(): String {
        val seconds = (date.time / 1000).toInt()
        val randomPart = ByteArray(8).also { random.nextBytes(it) }
        return buildString(24) {
            append(String.format("%08x", seconds))
            randomPart.forEach { append(String.format("%02x", it)) }
        }
    }

    private companion object {
        val random = SecureRandom()
    }
}
