/*
 * Builds, on each invoke, a blocking-thread requirement message that includes
 * ThreadInfo.ThreadName.describe().
 */
package app.tasks

object BlockingThreadCheck : Function0<String> {
    override fun invoke(): String = "Must be called on a blocking thread, was called on ${ThreadInfo.ThreadName.describe()}."
}
