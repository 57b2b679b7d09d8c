/*
 * Cancels the held Retrofit call on every invocation, ignoring the throwable.
 */
package app.network.coroutines

import retrofit2.Call

public class CallCancelHandler2(public val call: Call<*>) : (Throwable) -> Unit {
  public override fun invoke(throwable: Throwable) {
    call.cancel()
  }
}
