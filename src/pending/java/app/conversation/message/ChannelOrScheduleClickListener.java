/*
 * Serves two click sites chosen by kind. Kind 0 treats target as a conversation header holder and
 * opens EditChannelActivity with the holder's channelId as EXTRA_CHANNEL_ID. Any other kind treats
 * target as the notifications schedule fragment and, when the current settings hold a schedule
 * whose end time parses, launches OnDateEndClickJob in the view model's scope.
 */
package app.conversation.message;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;

import com.alrilia.feature.channel.edit.EditChannelActivity;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.settings.OnDateEndClickJob;
import com.alrilia.feature.workspace.NotificationSchedule;
import com.alrilia.feature.workspace.NotificationSettings;

import java.util.Calendar;

public final class ChannelOrScheduleClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ChannelOrScheduleClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    switch (this.kind) {
      case 0:
        ConversationHeaderViewHolder this$0 = (ConversationHeaderViewHolder) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Context context = v.getContext();
        // A view with no context ends the click without starting anything.
        if (context != null) {
          Intent intent = new Intent(context, EditChannelActivity.class);
          String channelName = this$0.channelId;
          // An unset channelId throws UninitializedPropertyAccessException instead of starting the
          // activity with a null extra.
          if (channelName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelId");
            throw null;
          }
          context.startActivity(intent.putExtra("EXTRA_CHANNEL_ID", channelName));
          return;
        }
        return;
      default:
        NotificationsScheduleFragment notificationsScheduleFragment =
            (NotificationsScheduleFragment) this.target;
        int arg = NotificationsScheduleFragment.arg;
        Intrinsics.checkNotNullParameter(notificationsScheduleFragment, "this$0");
        NotificationSettingsViewModel viewModel = notificationsScheduleFragment.getViewModel();
        NotificationSettings settings = viewModel.notificationSettings.getValue();
        // A null settings value, a null schedule, or an end time that parseTime returns null for
        // each ends the click silently.
        if (settings != null) {
          NotificationSchedule schedule = settings.schedule;
          if (schedule != null) {
            Calendar date = NotificationSettingsViewModel.parseTime(schedule.timeRange.end);
            if (date != null) {
              // The job runs in viewModelScope with default start, so it is tied to the view
              // model's lifetime rather than to the clicked view.
              BuildersKt.launch(
                  ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnDateEndClickJob(viewModel, date, null));
              return;
            }
            return;
          }
          return;
        }
        return;
    }
  }
}
