/*
 * Binary-searches the first size entries of keys, which must be sorted ascending, returning the
 * match's index or, when absent, minus one minus its insertion point; values is not read here.
 */
package app.util

class LongKeyIndex(
    val size: Int,
    val keys: LongArray,
    val values: Array<Any>,
) {

    fun indexOfKey(time: Long): Int {
        var low = 0
        var high = size - 1

        if (high == -1) return -1
        if (high == 0) {
            if (keys[0] == time) return 0
            if (keys[0] > time) return -1
            return -2
        }
        while (low <= high) {
            val mid = high + low ushr 1
            val midVal = keys[mid]
            val cmp = midVal - time
            if (cmp < 0)
                low = mid + 1
            else if (cmp > 0)
                high = mid - 1
            else
                return mid // key found
        }
        // Example: keys [2, 4] and time 3 leave low at 1, returning -2.
        return -(low + 1) // key not found.
    }

}
