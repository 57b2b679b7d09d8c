/*
 * Invoking it cancels the held Retrofit call; the throwable goes unused.
 */
package app.network.coroutines

import retrofit2.Call

public class CallCancelHandler3(public val call: Call<*>) : (Throwable) -> Unit {
  public override fun invoke(throwable: Throwable) {
    call.cancel()
  }
}
