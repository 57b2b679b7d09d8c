/*
 * Maps a checked radio button id to a NotifyMode and passes that mode's NotificationLevel to the
 * view model through a new UpdateMobileModeCoroutine handed to f0_2.e. The search walks
 * NotifyMode.getEntries() in order and stops at the first entry whose radio button id equals the
 * checked id.
 */
package app.settings;

import android.widget.RadioGroup;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotifyMeAboutFragment;
import com.alrilia.feature.settings.NotifyMode;
import com.alrilia.feature.settings.UpdateMobileModeCoroutine;
import com.alrilia.feature.workspace.NotificationSettings;

import java.util.Iterator;

import mp.r0_2;

public final class NotifyMeAboutRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final NotifyMeAboutFragment fragment;

    public NotifyMeAboutRadioListener(NotifyMeAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        NotifyMode notifyMode;
        int i2 = NotifyMeAboutFragment.NO_FLAGS;
        NotifyMeAboutFragment fragment = this.fragment;
        // Picks the mode whose radio button was checked, NOTHING if none matches.
        Iterator<NotifyMode> it = NotifyMode.getEntries().iterator();
        // If two entries shared an id, the earlier one would win. The -1 that RadioGroup passes
        // when its selection is cleared matches no entry, unless one uses -1, and so falls back to
        // NOTHING.
        while (true) {
            if (!it.hasNext()) {
                notifyMode = NotifyMode.NOTHING;
                break;
            }
            notifyMode = (NotifyMode) it.next();
            if (notifyMode.getRadioButtonId() == i) {
                break;
            }
        }
        // The view model is read through the fragment's viewModel$delegate on each change and cast
        // to NotificationSettingsViewModel.
        NotificationSettingsViewModel notificationSettingsViewModel = (NotificationSettingsViewModel) fragment.viewModel$delegate.getValue();
        NotificationSettings.NotificationLevel mode = notifyMode.getMode();
        f0_2.e(h1.b_2.c(notificationSettingsViewModel), r0_2.b, null, new UpdateMobileModeCoroutine(notificationSettingsViewModel, mode, null), 2);
    }
}
