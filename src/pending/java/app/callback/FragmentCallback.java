package app.callback;

import android.graphics.drawable.Drawable;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import do_.z_2;

import ep.k1_2;

import app.threads3.RemindMeCoroutine;
import app.threads3.ThreadsViewModel;

import qo.p_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of two two-argument actions on a fragment. Branch 0 handles an emoji drawable, and any
 * other value sends a remind-me request for a thread message.
 */
public final class FragmentCallback implements p_2 {
    public final int branch;
    public final BaseFragment fragment;

    public FragmentCallback(BaseFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final Object p(Object o, Object o1) {
        int branchValue = this.branch;
        BaseFragment base = this.fragment;
        switch (branchValue) {
            case 0:
                {
                    v1.k_2 picker = (EmojiPickerDialogFragment) base;
                    EmojiItem emojiItem = (EmojiItem) o;
                    Drawable drawable = (Drawable) o1;
                    int defaultPosition = EmojiPickerDialogFragment.defaultPosition;
                    Intrinsics.checkNotNullParameter(emojiItem, "emojiInterface");
                    v1.k_2 listener = picker.h0;
                    // The drawable reaches the listener only when the listener implements
                    // EmojiDrawableWithKeyListener. Otherwise it is dropped without error.
                    if (listener != null && listener instanceof EmojiDrawableWithKeyListener) {
                        ((EmojiDrawableWithKeyListener) listener).onEmojiDrawableLoaded(null, emojiItem, drawable, "");
                    }
                    return z_2.a;
                }
            default:
                {
                    ThreadsFragment fragment = (ThreadsFragment) base;
                    String messageId = (String) o;
                    String channelId = (String) o1;
                    int defaultValue = ThreadsFragment.DEFAULT_VALUE;
                    // Both ids are checked before the coroutine is started.
                    Intrinsics.checkNotNullParameter(messageId, "messageId");
                    Intrinsics.checkNotNullParameter(channelId, "channelId");
                    ThreadsViewModel viewModel = fragment.getThreadsViewModel();
                    // The coroutine takes channelId before messageId, the reverse of the order
                    // this method receives them.
                    k1_2.p(a2.b_2.y(viewModel), null, null, new RemindMeCoroutine(viewModel, channelId, messageId, null), 3);
                    return z_2.a;
                }
        }
    }
}
