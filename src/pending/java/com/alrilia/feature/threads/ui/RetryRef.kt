/*
 * Wraps the adapter's retry call as a no-argument function value.
 */
package com.alrilia.feature.threads.ui

import threads.adapter.ThreadGroupAdapter

class RetryRef(
    private val adapter: ThreadGroupAdapter
) : Function0<Unit> {
    override operator fun invoke() = adapter.retry()
}
