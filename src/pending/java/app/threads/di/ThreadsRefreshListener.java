/*
 * Swipe-refresh listener type that only keeps the ThreadsFragment given to its constructor.
 */
package app.threads.di;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrilia.feature.threads.ui.ThreadsFragment;

public final class ThreadsRefreshListener implements SwipeRefreshLayout.f_2 {
    public final ThreadsFragment fragment;

    public ThreadsRefreshListener(ThreadsFragment threadsFragment) {
        this.fragment = threadsFragment;
    }
}
