/*
 * Handles two kinds of click, chosen by an integer set at construction. Case 0 navigates from
 * channel details to the channel's notification settings, passing its id and name. Any other value
 * builds and shows a dialog with every-day, weekdays and custom schedule options. Each option, and
 * the dialog's root view, gets its own click listener. The three option views must all be found
 * before content is set; otherwise a NullPointerException names the missing view.
 */
package app.listeners;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrilia.R;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.workspace.NotificationSchedule;

import app.channels.NavigationKt;
import app.conversation.message.MessageOrScheduleClickListener;
import app.schedule.DismissClickListener;
import app.settings.CustomScheduleClickListener;

public final class NotificationScheduleClickListener implements View.OnClickListener {

    /**
     * Must be a ChannelDetailsFragment for case 0 and a NotificationsScheduleFragment otherwise,
     * because onClick casts it accordingly.
     */
    public final BaseFragment fragment;

    public final int substringBeforeLast;

    public NotificationScheduleClickListener(BaseFragment i, int substringBeforeLast) {
        this.substringBeforeLast = substringBeforeLast;
        this.fragment = i;
    }

    @Override
    public void onClick(View view) {
        switch (this.substringBeforeLast) {
            case 0:
                ChannelDetailsFragment detailsFragment = (ChannelDetailsFragment) this.fragment;
                int i = ChannelDetailsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
                ChannelDetailsViewModel chars = detailsFragment.viewModel;
                // A null viewModel means the lateinit property was never set, so this branch
                // throws instead of ignoring the click.
                if (chars != null) {
                    ChannelItem value = (ChannelItem) chars.channelDetailsUiState.getValue();
                    // Navigation is skipped while the UI state holds no channel.
                    if (value != null) {
                        NavigationKt.navigateIfPresent(NavHostFragment.findNavController(detailsFragment), new ChannelNotificationSettingsDirections(value.id, value.name), null);
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            default:
                NotificationsScheduleFragment scheduleFragment = (NotificationsScheduleFragment) this.fragment;
                int i1 = NotificationsScheduleFragment.ZERO;
                Intrinsics.checkNotNullParameter(scheduleFragment, "this$0");
                // The dialog uses its own theme. The layout is inflated without a parent and not
                // attached, so setContentView later gives it its container.
                Dialog dialog = new Dialog(scheduleFragment.requireContext(), R.style.NotificationsNotifyDialog);
                View inflate = LayoutInflater.from(dialog.getContext())
                        .inflate(R.layout.dialog_schedule_notification, null, false);
                // The layout root must be a ConstraintLayout, since it is set as content and later
                // gets its own listener.
                ConstraintLayout constraint = (ConstraintLayout) inflate;
                int i2 = R.id.schedule_notification_custom;
                // i2 always holds the id currently being looked up, so the final error can name
                // whichever view was missing. For example, if the weekdays text is absent, i2
                // holds schedule_notification_weekdays when the exception is built.
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i2);
                if (textView != null) {
                    i2 = R.id.schedule_notification_every_day;
                    TextView day = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i2);
                    if (day != null) {
                        i2 = R.id.schedule_notification_weekdays;
                        TextView dayOfWeek = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i2);
                        if (dayOfWeek != null) {
                            dialog.setContentView(constraint);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                // A ColorDrawable of 0 is fully transparent and replaces the
                                // theme's window background.
                                window.setBackgroundDrawable(new ColorDrawable(0));
                            }
                            MessageOrScheduleClickListener messageOrScheduleClickListener = new MessageOrScheduleClickListener(scheduleFragment, 1, dialog);
                            day.setOnClickListener(messageOrScheduleClickListener);
                            // Unlike the other two options, the weekdays option is handled inline:
                            // it updates the view model's schedule first and then dismisses the
                            // dialog.
                            View.OnClickListener multiActionClickListener = v -> {
                                scheduleFragment.getViewModel().updateSchedule(NotificationSchedule.DndDays.WEEKDAYS);
                                dialog.dismiss();
                            };
                            dayOfWeek.setOnClickListener(multiActionClickListener);
                            CustomScheduleClickListener customScheduleClickListener = new CustomScheduleClickListener(scheduleFragment, dialog);
                            textView.setOnClickListener(customScheduleClickListener);
                            // The root view's listener is built from the same dialog instance that
                            // the option listeners use.
                            DismissClickListener dismissClickListener = new DismissClickListener(dialog, 1);
                            constraint.setOnClickListener(dismissClickListener);
                            // The dialog is shown only after its content and all four listeners
                            // are in place.
                            dialog.show();
                            return;
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns the numeric id
                // into a readable resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        }
    }
}
