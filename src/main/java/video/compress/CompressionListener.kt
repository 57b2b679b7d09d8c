/*
 * Callbacks for a compression run's start, outcome, cancellation and end.
 */
package video.compress

public interface CompressionListener {
    public fun onStart()
    public fun onSuccess()
    public fun onFailure(failureMessage: String)
    public fun onCancelled()
    public fun onFinish()
}
