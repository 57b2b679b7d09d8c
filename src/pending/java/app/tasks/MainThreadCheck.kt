/*
 * Builds, on each invoke, a message that forbids main-thread calls and includes
 * ThreadInfo.ThreadName.describe().
 */
package app.tasks

object MainThreadCheck : Function0<String> {
    override fun invoke(): String = "Must not be called on a main thread, was called on ${ThreadInfo.ThreadName.describe()}."
}
