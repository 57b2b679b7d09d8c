/*
 * Holds a file's display name and its size in bytes.
 */
package app.attachment

data class FileNameSize(val name: String, val size: Int)
