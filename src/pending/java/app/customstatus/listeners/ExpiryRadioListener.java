/*
 * Runs on each radio change in the clear-after screen and writes the choice back into fields of
 * the fragment. For the custom option it also picks a starting time, splits it into calendar
 * fields in the user's time zone and fills the date and time text fields.
 */
package app.customstatus.listeners;

import android.widget.RadioGroup;

import androidx.compose.ui.platform.DateTimeUtils;
import androidx.constraintlayout.widget.Group;

import com.alrilia.R;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_status.clear_after.ClearAfter;

import app.customstatus.CustomStatusViewModel;
import app.ui.ViewUtilsKt;
import app.ui.binding.ClearAfterBinding;
import app.workspace.UserIdStore;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Maps the checked radio id to a ClearAfter value and stores it in selectedExpiry. The
 * custom date and time group is visible only while radio_choose is checked.
 */
public final class ExpiryRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ClearAfterFragment fragment;

    public ExpiryRadioListener(ClearAfterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ClearAfterFragment fragment = this.fragment;
        String value;
        // Each fixed option maps to its ClearAfter string value, and these branches leave
        // selectedDateTime unchanged.
        if (checkedId == R.id.radio_min_30) {
            value = ClearAfter.MIN_30.getValue();
        } else if (checkedId == R.id.radio_hour_1) {
            value = ClearAfter.HOUR_1.getValue();
        } else if (checkedId == R.id.radio_hour_4) {
            value = ClearAfter.HOUR_4.getValue();
        } else if (checkedId == R.id.radio_today) {
            value = ClearAfter.TODAY.getValue();
        } else if (checkedId == R.id.radio_this_week) {
            value = ClearAfter.THIS_WEEK.getValue();
        } else if (checkedId == R.id.radio_never) {
            value = ClearAfter.NEVER.getValue();
        } else {
            // An id outside the seven radios throws instead of being ignored.
            if (checkedId != R.id.radio_choose) {
                throw new IllegalStateException("Unknown expiry value");
            }
            CustomStatusViewModel viewModel = fragment.viewModel;
            CustomStatusViewModel.State state = (CustomStatusViewModel.State) viewModel.state.getValue();
            long time;
            // The starting time is the saved expiresAt when the state already holds a custom
            // expiry. Any other saved option starts five minutes ahead, and a missing state falls
            // back to defaultExpiryTime.
            if (state != null) {
                ClearAfter option = ClearAfter.Companion.fromValue(state.expiry);
                switch (option) {
                    case CUSTOM:
                        time = state.expiresAt;
                        break;
                    default:
                        // Five minutes from now
                        time = System.currentTimeMillis() + 300000;
                        break;
                }
            } else {
                time = DateTimeUtils.defaultExpiryTime();
            }
            UserIdStore userIdStore = fragment.getUserIdStore();
            // The time zone is set after the instant. Calendar keeps the instant and recomputes
            // its fields, so the fields read below are in the user's zone, not the device's.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            calendar.setTimeZone(TimeZone.getTimeZone(userIdStore.getTimeZoneId()));
            // Calendar.MONTH is zero-based, so a time in March gives month 2 here.
            fragment.selectedDateTime = new SelectedDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            ClearAfterBinding binding = (ClearAfterBinding) fragment.getBinding();
            String date = DateTimeUtils.formatDate(time, fragment.getUserIdStore());
            binding.dateField.setText(date);
            String clock = DateTimeUtils.formatTime(time, fragment.getUserIdStore());
            binding.timeField.setText(clock);
            value = ClearAfter.CUSTOM.getValue();
        }
        // Every accepted id reaches this point. The time field error is then cleared, so an
        // earlier warning does not remain after switching options.
        fragment.selectedExpiry = value;
        ((ClearAfterBinding) fragment.getBinding()).timeField.setError(null);
        Group group = ((ClearAfterBinding) fragment.getBinding()).customDateGroup;
        if (checkedId == R.id.radio_choose) {
            ViewUtilsKt.show(group);
        } else {
            ViewUtilsKt.hide(group);
        }
    }
}
