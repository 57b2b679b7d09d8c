/*
 * Cancels the held Retrofit call whenever invoked; the throwable is ignored.
 */
package app.network.coroutines

import retrofit2.Call

public class CallCancelHandler(public val call: Call<*>) : (Throwable) -> Unit {
  public override fun invoke(throwable: Throwable) {
    call.cancel()
  }
}
