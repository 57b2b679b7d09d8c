/*
 * Resumes a suspended coroutine from a Retrofit callback with a non-null response body, turning a
 * null body, an unsuccessful status or a transport failure into an exception.
 */
package app.network.coroutines

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public class ContinuationCallback(
  public val continuation: CancellableContinuation<Any>
) : Callback<Any> {
  public override fun onFailure(call: Call<Any>, t: Throwable) {
    continuation.resumeWithException(t)
  }

  public override fun onResponse(call: Call<Any>, response: Response<Any>) {
    if (response.isSuccessful()) {
      val body = response.body()
      // A successful response can still carry a null body, for example a 204.
      if (body == null) {
        // Reads the Invocation tag only to name the interface method in the message; the !! throws
        // if the request has no such tag.
        val invocation = call.request().tag(Invocation::class.java)!!
        val method = invocation.method()
        val e = KotlinNullPointerException(
            "Response from ${method.getDeclaringClass().getName()}.${method.getName()} was null but response body type was declared as non-null"
        )
        continuation.resumeWithException(e)
      } else
      continuation.resume(body)
    } else
    continuation.resumeWithException(HttpException(response))
  }
}
