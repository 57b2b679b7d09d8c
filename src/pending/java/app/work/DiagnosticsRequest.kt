/*
 * WorkRequest that runs DiagnosticsWorker; its Builder's b() builds the request from the builder,
 * and c() returns the builder for chaining.
 */
package app.work

import androidx.work.WorkRequest
import androidx.work.impl.workers.DiagnosticsWorker

class DiagnosticsRequest(
    builder: Builder
) : WorkRequest(builder.a, builder.b, builder.c) {

    class Builder : WorkRequest.Builder<Builder, DiagnosticsRequest>(DiagnosticsWorker::class.java) {
        override fun b(): DiagnosticsRequest = DiagnosticsRequest(this)
        override fun c(): Builder = this
    }
}
