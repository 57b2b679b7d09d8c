/*
 * Maps a checked radio button id to a WhenToNotifyMode and sends that mode's MobileNotifyMode to
 * the view model in a new UpdateWhenToNotifyModeCoroutine passed to f0_2.e. Entries from
 * WhenToNotifyMode.getEntries() are checked in order, and the first whose radio button id matches
 * the checked id is used.
 */
package app.settings;

import android.widget.RadioGroup;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.TimingFragment;
import com.alrilia.feature.settings.UpdateWhenToNotifyModeCoroutine;
import com.alrilia.feature.settings.WhenToNotifyMode;
import com.alrilia.feature.workspace.NotificationSettings;

import java.util.Iterator;

import mp.r0_2;

public final class TimingRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final TimingFragment fragment;

    public TimingRadioListener(TimingFragment timingFragment) {
        this.fragment = timingFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        WhenToNotifyMode whenToNotifyMode;
        int i2 = TimingFragment.DEFAULT_MODE;
        TimingFragment timingFragment = this.fragment;
        // Picks the mode whose radio button was checked, WHEN_INACTIVE if none matches.
        Iterator<WhenToNotifyMode> it = WhenToNotifyMode.getEntries().iterator();
        // When duplicate ids exist the earliest entry wins. A cleared RadioGroup reports -1, which
        // matches nothing unless an entry uses it, so the mode becomes WHEN_INACTIVE.
        while (true) {
            if (!it.hasNext()) {
                whenToNotifyMode = WhenToNotifyMode.WHEN_INACTIVE;
                break;
            }
            whenToNotifyMode = (WhenToNotifyMode) it.next();
            if (whenToNotifyMode.getRadioButtonId() == i) {
                break;
            }
        }
        // Resolved through the fragment's viewModel$delegate at each change, then cast to
        // NotificationSettingsViewModel.
        NotificationSettingsViewModel notificationSettingsViewModel = (NotificationSettingsViewModel) timingFragment.viewModel$delegate.getValue();
        NotificationSettings.MobileNotifyMode mode = whenToNotifyMode.getMode();
        f0_2.e(h1.b_2.c(notificationSettingsViewModel), r0_2.b, null, new UpdateWhenToNotifyModeCoroutine(notificationSettingsViewModel, mode, null), 2);
    }
}
