/*
 * Handles a message id and channel id pair in one of two ways, chosen by the mode fixed at
 * construction. In mode 0 it fetches the fragment's host activity and passes both ids to the
 * default openChannel navigation action; with no host activity attached it does nothing. Any other
 * mode builds a ShareMessageCoroutine for the threads view model and hands it to the coroutine
 * builder on the view model's scope and IO dispatcher. Both branches null-check both ids and
 * return Unit.
 */
package app.threads3;

import com.alrilia.feature.home.navigation.HomeNavigationActions;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import app.home.navigation.HomeNavigationView;
import app.users.CommonUtils;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadOpenHandler implements Function2 {
    public final ThreadsFragment fragment;

    // 0: opens the message, any other value launches the share coroutine
    public final int mode;

    public ThreadOpenHandler(ThreadsFragment threadsFragment, int i) {
        this.mode = i;
        this.fragment = threadsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        // For example, a handler built with mode 1 never navigates; it only takes the share path
        // in the default branch.
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                String str2 = (String) obj2;
                int i = ThreadsFragment.DEFAULT_VALUE;
                Intrinsics.f(str, "messageId");
                Intrinsics.f(str2, "channelId");
                HomeNavigationView hostActivity = this.fragment.getHostActivity();
                if (hostActivity != null) {
                    // openChannel receives the message id before the channel id, followed by null
                    // and false for the next two parameters.
                    HomeNavigationActions.HomeNavigationActionsDefaults.openChannel(hostActivity, str, str2, null, false, 12);
                }
                obj3 = Unit.a;
                break;
            // Every mode other than 0 lands here, not only 1.
            default:
                String str3 = (String) obj;
                String str4 = (String) obj2;
                int i2 = ThreadsFragment.DEFAULT_VALUE;
                Intrinsics.f(str3, "messageId");
                Intrinsics.f(str4, "channelId");
                ThreadsViewModel threadsViewModel = this.fragment.getThreadsViewModel();
                // The coroutine is built with the view model and both ids, then passed to
                // BuildersKt.p along with the scope from CommonUtils.viewModelScope and the view
                // model's ioDispatcher.
                BuildersKt.p(CommonUtils.viewModelScope(threadsViewModel), threadsViewModel.ioDispatcher, null, new ShareMessageCoroutine(threadsViewModel, str3, str4, null), 2);
                obj3 = Unit.a;
                break;
        }
        return obj3;
    }
}
