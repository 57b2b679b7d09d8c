/*
 * Callback that calls retry on the given ThreadListAdapter each time it is invoked.
 */
package com.alrilia.feature.threads.ui

import app.threads.ui.ThreadListAdapter

class ThreadsFragmentRetryRef(private val adapter: ThreadListAdapter) : () -> Unit {
    override fun invoke() {
        adapter.retry()
    }
}
