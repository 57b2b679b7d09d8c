/*
 * Forwards a compound button's checked state to the fragment it was built with, so toggling the
 * control calls updateChannelTypeUi with the new value.
 */
package app.channel.create;

import android.widget.CompoundButton;

import com.alrilia.feature.channel.create.NewChannelFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NewChannelCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final NewChannelFragment fragment;

    public NewChannelCheckedListener(NewChannelFragment newChannelFragment) {
        this.fragment = newChannelFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NewChannelFragment newChannelFragment = this.fragment;
        int defaultIndex = NewChannelFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(newChannelFragment, "this$0");
        // The checked flag is passed straight through; the listener keeps no state of its own.
        newChannelFragment.updateChannelTypeUi(isChecked);
    }
}
