/*
 * Acts as a two-argument Kotlin callback whose behaviour is fixed by the integer branch given at
 * construction. Branch 0 treats the fragment as an emoji picker and hands a loaded emoji item and
 * its drawable to the picker's listener field, but only if that field implements
 * EmojiDrawableWithKeyListener. Every other branch treats the fragment as a threads screen and
 * launches a remind-me coroutine with the given message and channel ids. Both paths return Unit.
 */
package app.callback;

import android.graphics.drawable.Drawable;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

import app.threads3.RemindMeCoroutine;
import app.threads3.ThreadsViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class FragmentCallback implements Function2 {
    /**
     * Picks the case in invoke: 0 for the emoji picker and every other value for threads. It must
     * match the fragment's real class, or the cast in invoke throws ClassCastException.
     */
    public final int branch;
    public final BaseFragment fragment;

    public FragmentCallback(BaseFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int branchValue = this.branch;
        BaseFragment base = this.fragment;
        switch (branchValue) {
            case 0:
                {
                    androidx.fragment.app.Fragment picker = (EmojiPickerDialogFragment) base;
                    EmojiItem emojiItem = (EmojiItem) o;
                    Drawable drawable = (Drawable) o1;
                    int defaultPosition = EmojiPickerDialogFragment.defaultPosition;
                    Intrinsics.checkNotNullParameter(emojiItem, "emojiInterface");
                    androidx.fragment.app.Fragment listener = picker.h0;
                    // If the field is null or of another type, nothing is notified and Unit is
                    // still returned.
                    if (listener != null && listener instanceof EmojiDrawableWithKeyListener) {
                        ((EmojiDrawableWithKeyListener) listener).onEmojiDrawableLoaded(null, emojiItem, drawable, "");
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ThreadsFragment fragment = (ThreadsFragment) base;
                    String messageId = (String) o;
                    String channelId = (String) o1;
                    int defaultValue = ThreadsFragment.DEFAULT_VALUE;
                    // Both ids are checked before anything is launched, so a null id throws
                    // NullPointerException and no coroutine starts.
                    Intrinsics.checkNotNullParameter(messageId, "messageId");
                    Intrinsics.checkNotNullParameter(channelId, "channelId");
                    ThreadsViewModel viewModel = fragment.getThreadsViewModel();
                    // The coroutine runs in the view model's scope rather than the fragment's.
                    // RemindMeCoroutine takes channelId before messageId, which is the reverse of
                    // invoke's argument order.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemindMeCoroutine(viewModel, channelId, messageId, null));
                    return Unit.INSTANCE;
                }
        }
    }
}
