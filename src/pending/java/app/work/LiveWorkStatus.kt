/*
 * Operation built from a live data and an adapter future.
 */
package app.work

import app.futures.FutureAdapter
import androidx.work.Operation

class LiveWorkStatus internal constructor(
    liveData: androidx.lifecycle.b0_2<*>,
    future: FutureAdapter.AdapterFuture<*>
) : Operation
