package app.thread

import app.thread.b_2

/**
 * Stub whose input session always fails.
 */
class StubTextInputService : b_2 {
    override suspend fun a() {
        // Thrown on every call before any suspension, so callers fail immediately.
        throw NullPointerException()
    }
}
