/*
 * Serves three click roles, chosen by type, and each role casts host and data to the classes it
 * needs. Type 0 opens a member's profile from the channel details screen. Type 1 sets and shows
 * the scheduled time on the schedule-messages sheet. Any other value picks the weekday
 * notification schedule and closes a dialog. host and data must match the type, or the casts throw
 * a ClassCastException.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.compose.ui.platform.j0_2;
import androidx.fragment.app.Fragment;

import app.channels.NavigationKt;
import com.alrilia.databinding.DialogFragmentScheduleMessagesBinding;

import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.workspace.NotificationSchedule;

import members.Member;

import java.util.Calendar;

public final class MultiActionClickListener implements View.OnClickListener {
  public final int type;
  public final Fragment host;
  public final Object data;

  /**
   * The parameters arrive as host, data, type, which differs from the order of the fields.
   */
  public MultiActionClickListener(Fragment host, Object data, int type) {
    this.type = type;
    this.host = host;
    this.data = data;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        {
          ChannelDetailsFragment fragment = (ChannelDetailsFragment) this.host;
          Member member = (Member) this.data;
          NavigationKt.openMemberProfile(fragment, member.userId);
          return;
        }
      case 1:
        {
          ScheduleMessagesBottomSheetDialogFragment fragment =
              (ScheduleMessagesBottomSheetDialogFragment) this.host;
          DialogFragmentScheduleMessagesBinding binding = (DialogFragmentScheduleMessagesBinding) this.data;
          // Move the schedule to the start of the next hour
          Calendar calendar = fragment.getViewModel().calendar;
          // Calendar.add carries over into the day, so 23:20 becomes 00:20 of the next day and
          // then 00:00, and the date text below changes as well.
          calendar.add(Calendar.HOUR_OF_DAY, 1);
          calendar.set(Calendar.MINUTE, 0);
          binding.scheduledTimeLayout.setVisibility(View.VISIBLE);
          binding.scheduleOption.setClickable(false);
          // The date goes to the fragment's current binding, while the time text and the
          // visibility change go to the binding captured in data.
          DialogFragmentScheduleMessagesBinding fragmentBinding = (DialogFragmentScheduleMessagesBinding) fragment.getBinding();
          String date = j0_2.e(fragment.getViewModel().getScheduledTime(), fragment.requireContext(), "EE, MMM dd", false,
              fragment.getTimeZone());
          fragmentBinding.scheduledDateText.setText(date);
          String time = j0_2.f(fragment.getViewModel().getScheduledTime(), fragment.getTimeZone());
          binding.scheduledTimeText.setText(time);
          return;
        }
      default:
        {
          NotificationsScheduleFragment fragment = (NotificationsScheduleFragment) this.host;
          Dialog dialog = (Dialog) this.data;
          fragment.getViewModel().selectScheduleType(NotificationSchedule.ScheduleType.WEEKDAYS);
          dialog.dismiss();
          return;
        }
    }
  }
}
