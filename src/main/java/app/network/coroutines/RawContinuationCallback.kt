/*
 * Resumes a suspended coroutine with the whole Retrofit Response whatever its status, so callers
 * inspect codes and error bodies themselves; only transport failures resume with an exception.
 */
package app.network.coroutines

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public class RawContinuationCallback(
  public val continuation: CancellableContinuation<Any>
) : Callback<Any> {
  public override fun onFailure(call: Call<Any>, t: Throwable) {
    continuation.resumeWithException(t)
  }

  public override fun onResponse(call: Call<Any>, response: Response<Any>) {
    continuation.resume(response)
  }
}
