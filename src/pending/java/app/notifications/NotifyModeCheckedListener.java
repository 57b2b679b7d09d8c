/*
 * Turns a radio-button change on one of two notification settings screens into a settings update.
 * For kind 0 the checked id is mapped to a NotifyMeAboutOption and its level is sent as the mobile
 * mode. For any other kind, the fragment is treated as the timing screen: the id is mapped to a
 * TimingOption and its mode is sent as the when-to-notify mode. In both cases the view model is
 * taken from the fragment's lazy viewModel.
 */
package app.notifications;

import android.widget.RadioGroup;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotifyMeAboutFragment;
import com.alrilia.feature.settings.NotifyMeAboutOption;
import com.alrilia.feature.settings.TimingFragment;
import com.alrilia.feature.settings.TimingOption;
import com.alrilia.feature.settings.UpdateMobileModeContinuation;
import com.alrilia.feature.settings.UpdateWhenToNotifyModeContinuation;
import com.alrilia.feature.workspace.NotificationSettings;

import kotlinx.coroutines.BuildersKt;

import java.util.Iterator;

public final class NotifyModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    /**
     * Stored as the base type and cast per kind, so kind 0 needs a NotifyMeAboutFragment and every
     * other kind needs a TimingFragment.
     */
    public final BaseFragment fragment;

    public NotifyModeCheckedListener(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.fragment = baseFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.kind) {
            case 0:
                NotifyMeAboutFragment notifyMeAboutFragment = (NotifyMeAboutFragment) this.fragment;
                int defaultId = NotifyMeAboutFragment.DEFAULT_ID;
                NotifyMeAboutOption.Companion.getClass();
                // Starts as the fallback. If no option's radio button id equals checkedId, for
                // example a cleared group reporting -1, NOTHING is sent.
                NotifyMeAboutOption notifyMeAboutOption = NotifyMeAboutOption.NOTHING;
                Iterator<NotifyMeAboutOption> options = NotifyMeAboutOption.getEntries().iterator();
                while (true) {
                    if (options.hasNext()) {
                        NotifyMeAboutOption next = options.next();
                        // Takes the first option in entry order whose button id matches, so
                        // duplicate ids resolve to the earlier entry.
                        if (next.getRadioButtonId() == checkedId) {
                            notifyMeAboutOption = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Reading the lazy value may create the view model on first use.
                NotificationSettingsViewModel notificationSettingsViewModel = (NotificationSettingsViewModel) notifyMeAboutFragment.viewModel.getValue();
                NotificationSettings.NotificationLevel mobileMode = notifyMeAboutOption.getMode();
                // Fails fast if the chosen option has no mode, before the update is issued.
                Intrinsics.checkNotNullParameter(mobileMode, "value");
                NotificationModeUpdates.updateMobileMode(notificationSettingsViewModel, mobileMode);
                break;
            default:
                TimingFragment timingFragment = (TimingFragment) this.fragment;
                int timingDefaultId = TimingFragment.DEFAULT_ID;
                TimingOption.Companion.getClass();
                // WHEN_INACTIVE is the fallback for an id with no matching timing option.
                TimingOption timingOption = TimingOption.WHEN_INACTIVE;
                Iterator<TimingOption> timingOptions = TimingOption.getEntries().iterator();
                while (true) {
                    if (timingOptions.hasNext()) {
                        TimingOption next2 = timingOptions.next();
                        if (next2.getRadioButtonId() == checkedId) {
                            timingOption = next2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                NotificationSettingsViewModel notificationSettingsViewModel2 = (NotificationSettingsViewModel) timingFragment.viewModel.getValue();
                NotificationSettings.MobileNotifyMode sendNotificationsToMobile = timingOption.getMode();
                Intrinsics.checkNotNullParameter(sendNotificationsToMobile, "value");
                // The same view-model update path as kind 0, but for the timing mode instead of
                // the mobile level.
                NotificationModeUpdates.updateWhenToNotifyMode(notificationSettingsViewModel2, sendNotificationsToMobile);
                break;
        }
    }
}
