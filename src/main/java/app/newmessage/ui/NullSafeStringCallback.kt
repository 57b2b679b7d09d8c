/*
 * Wraps a callback that takes a non-null String so that null values are dropped.
 */
package app.newmessage.ui

class NullSafeStringCallback(
    private val callback: (String) -> Unit,
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        if (value != null) {
            callback(value)
        }
    }
}
