/*
 * Handles a switch toggle on the notifications screen. It builds a
 * SetNotifyAboutThreadRepliesCoroutine with the fragment's view model and the new checked state,
 * and hands it to f0_2.e with a value taken from the view model by h1.b_2.c.
 */
package app.settings;

import android.widget.CompoundButton;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotificationsFragment;
import com.alrilia.feature.settings.SetNotifyAboutThreadRepliesCoroutine;

import mp.r0_2;

public final class NotificationsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationsFragment fragment;

    public NotificationsToggleListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = NotificationsFragment.DEFAULT_VALUE5;
        NotificationsFragment fragment = this.fragment;
        // Fetched on each change rather than stored, so the listener uses whatever instance the
        // fragment returns at that moment.
        NotificationSettingsViewModel viewModel = fragment.getViewModel();
        f0_2.e(h1.b_2.c(viewModel), r0_2.b, null, new SetNotifyAboutThreadRepliesCoroutine(viewModel, isChecked, null), 2);
    }
}
