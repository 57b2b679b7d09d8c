/*
 * Byte destination contract: it consumes bytes from a Buffer and supports flush, close and a
 * Timeout.
 */
package app.bytes

import java.io.Closeable
import java.io.Flushable
import okio.Buffer
import okio.Timeout

interface Sink : Closeable, Flushable {
  fun write(source: Buffer, byteCount: Long)

  override fun flush()

  fun timeout(): Timeout

  override fun close()
}
