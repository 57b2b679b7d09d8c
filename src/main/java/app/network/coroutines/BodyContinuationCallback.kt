/*
 * Bridges a Retrofit callback into a suspended coroutine, resuming it with the response body,
 * which may be null, or with an exception.
 */
package app.network.coroutines

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public class BodyContinuationCallback(
  public val continuation: CancellableContinuation<Any?>
) : Callback<Any> {
  public override fun onFailure(call: Call<Any>, t: Throwable) {
    continuation.resumeWithException(t)
  }

  public override fun onResponse(call: Call<Any>, response: Response<Any>) {
    // Non-2xx statuses resume with HttpException wrapping the response; transport failures in
    // onFailure pass through unchanged.
    if (response.isSuccessful()) {
      val body = response.body()
      continuation.resume(body)
    } else
    continuation.resumeWithException(HttpException(response))
  }
}
