/*
 * Holds a name with an Int size, so data-class equality compares both fields.
 */
package app.activity.launchers

data class FileNameSize(
    val name: String,
    val size: Int
)
