/*
 * Holds a b_2 service and an atomic session reference that starts empty.
 */
package app.thread

import app.thread.b_2
import java.util.concurrent.atomic.AtomicReference

public class TextInputHolder(public val platformTextInputService: b_2) {
    private val session = AtomicReference<Any?>(null)
}
