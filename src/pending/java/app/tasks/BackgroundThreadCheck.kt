/*
 * Builds, on each invoke, a background-thread requirement message that includes
 * ThreadInfo.ThreadName.describe().
 */
package app.tasks

object BackgroundThreadCheck : Function0<String> {
    override fun invoke(): String = "Must be called on a background thread, was called on ${ThreadInfo.ThreadName.describe()}."
}
