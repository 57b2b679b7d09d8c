/*
 * Packs three two-argument actions into one Function2, chosen by the branch set in the
 * constructor. The stored object's type depends on the branch: a String key for the emoji
 * comparison, which CallbackComparator can wrap, or the fragment whose view model the other
 * branches use.
 */
package app.callback;

import com.google.android.gms.internal.measurement.SharedHelpers;
import com.alrilia.feature.home.landing.HomeFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.Dispatchers;
import home.HomeViewModel;
import app.home.MuteChannelContinuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class PairCallback implements Function2 {
    public final int branch;
    /**
     * Despite the name, branch 0 expects a String here.
     */
    public final Object fragment;

    public PairCallback(int branch, Object fragment) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int branchValue = this.branch;
        Object base = this.fragment;
        switch (branchValue) {
            case 0:
                {
                    String key = (String) base;
                    EmojiItem first = (EmojiItem) o;
                    EmojiItem second = (EmojiItem) o1;
                    // Returns whatever SharedHelpers.f gives for the key and the two aliases,
                    // without changing it.
                    return SharedHelpers.f(key, first.getAlias(), second.getAlias());
                }
            case 1:
                {
                    HomeFragment fragment = (HomeFragment) base;
                    String channelId = (String) o;
                    boolean muted = (Boolean) o1;
                    Intrinsics.checkNotNullParameter(channelId, "channelId");
                    HomeViewModel homeViewModel = fragment.homeViewModel;
                    // A home fragment whose view model was never set throws
                    // UninitializedPropertyAccessException and launches nothing.
                    if (homeViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The mute change runs on the IO dispatcher within the view model's scope and
                    // carries the given muted flag.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new MuteChannelContinuation(homeViewModel, channelId, null, muted));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any branch other than 0 or 1 lands here and needs a ThreadsFragment.
                    ThreadsFragment fragment = (ThreadsFragment) base;
                    String messageId = (String) o;
                    String channelId = (String) o1;
                    int defaultValue = ThreadsFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(messageId, "messageId");
                    Intrinsics.checkNotNullParameter(channelId, "channelId");
                    // The view model marks the message, identified by its id and channel, as read.
                    fragment.getThreadsViewModel().markMessageAsRead(messageId, channelId);
                    return Unit.INSTANCE;
                }
        }
    }
}
