/*
 * Bundles stateless helpers in one singleton that also acts as an edge-to-edge strategy and a task
 * continuation, so calls need no order. The XOR helper changes buffer bytes in place, and the
 * continuation passes a successful result through or turns failure into IOException.
 */
package app.livekit

import android.os.Bundle
import android.util.Log
import android.view.Window
import app.runtime.EdgeToEdgeStrategy
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.IOException
import java.net.URI
import okio.Buffer
import pa.ActiveUserWithWorkspace

object RpcHelper : EdgeToEdgeStrategy, Continuation<Bundle, Bundle> {
    // Appends "?,?,...,?" with the given number of placeholders.
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) {
        // A count of 3 gives "?,?,?"; zero or a negative count appends nothing.
        for (i in 0 until count) {
            builder.append("?")
            if (i < count - 1) {
                builder.append(",")
            }
        }
    }

    /**
     * Only subdomains match, since each suffix starts with a dot; a bare livekit.cloud host fails.
     */
    @JvmStatic
    fun isLiveKitHost(uri: URI): Boolean =
        uri.host != null &&
            (uri.host.endsWith(".livekit.cloud") || uri.host.endsWith(".livekit.run"))

    // XORs every readable segment of the cursor with the repeating key.
    @JvmStatic
    fun xorWithKey(cursor: Buffer.UnsafeCursor, maskKey: ByteArray) {
        val keyLength = maskKey.size
        // Kept across segments, so the key pattern continues where the last segment stopped; an
        // empty key makes the modulo throw.
        var maskKeyOffset = 0
        do {
            val data = cursor.data
            var index = cursor.start
            val end = cursor.end
            if (data != null) {
                while (index < end) {
                    maskKeyOffset %= keyLength
                    data[index] = (
                            data[index].toInt() xor maskKey[maskKeyOffset].toInt()
                            ).toByte()
                    index++
                    maskKeyOffset++
                }
            }
            check(cursor.offset != cursor.buffer!!.size) { "no more bytes" }
            val offset = cursor.offset
        } while (cursor.seek(if (offset == -1L) 0L else offset + (cursor.end - cursor.start)) != -1)
    }

    override fun applyToWindow(window: Window) {}

    @Throws(IOException::class)
    override fun then(task: Task<Bundle>): Bundle? {
        if (task.isSuccessful) {
            return task.result
        }
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            Log.d("Rpc", "Error making request: " + task.exception.toString())
        }
        // The task's exception becomes the cause, so callers still see the underlying error.
        throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
    }

    fun handleOffset(x: Float, y: Float, user: ActiveUserWithWorkspace) {
        throw NullPointerException()
    }
}
