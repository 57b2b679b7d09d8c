/*
 * Binds typed values to a compiled statement's parameters by index and can be closed when done.
 */
package app.sqlite

import java.io.Closeable

interface SqliteProgram : Closeable {

    fun bindLong(index: Int, value: Long)

    fun bindBlob(index: Int, value: ByteArray)

    fun bindString(index: Int, value: String)

    fun bindDouble(index: Int, value: Double)

    fun bindNull(index: Int)
}
