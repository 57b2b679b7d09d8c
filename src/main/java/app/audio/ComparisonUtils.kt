package app.audio

/**
 * Null-safe comparison and null checks shared by comparators and providers.
 */
object ComparisonUtils {

    /** Orders two values with nulls first, as compareValues does. */
    @JvmStatic
    fun <T : Comparable<*>> compare(a: T?, b: T?): Int = compareValues(a, b)

    /** Returns [value], or throws NullPointerException when it is null. */
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
