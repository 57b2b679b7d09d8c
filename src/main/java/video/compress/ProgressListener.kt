/*
 * Receives compression progress as a float percentage, plus a no-argument invoke.
 */
package video.compress

public interface ProgressListener {
    public fun onProgress(percent: Float)
    public operator fun invoke()
}
