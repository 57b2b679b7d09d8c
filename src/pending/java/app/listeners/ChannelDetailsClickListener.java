/*
 * Reacts to a click on the channel details screen by reading the fragment's viewModel field at
 * click time and calling toggleMute on it. Because the field is read at click time, the listener
 * can be built before the view model is assigned.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;

/**
 * Toggles mute through the fragment's view model. If viewModel is still unassigned, the click ends
 * in a NullPointerException.
 */
public final class ChannelDetailsClickListener implements View.OnClickListener {

    public final ChannelDetailsFragment fragment;

    public ChannelDetailsClickListener(ChannelDetailsFragment substringBeforeLast) {
        this.fragment = substringBeforeLast;
    }

    @Override
    public void onClick(View it) {
        int i = ChannelDetailsFragment.NO_FLAGS;
        ChannelDetailsFragment this$0 = this.fragment;
        // Throws if the fragment passed to the constructor was null.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ChannelDetailsViewModel chars = this$0.viewModel;
        if (chars != null) {
            chars.toggleMute();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            // Not reached, because the Intrinsics call above always throws.
            throw null;
        }
    }
}
