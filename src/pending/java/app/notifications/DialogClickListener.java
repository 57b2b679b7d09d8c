/*
 * Handles clicks for several settings screens, a threads screen and a user-group dialog. kind
 * selects the action and target is cast to the fragment that action expects. Kind 0 builds and
 * shows a schedule-choice dialog from an inflated layout. Kinds 1 and 3 navigate up, kind 2 opens
 * a date picker, kind 4 triggers back handling on the activity, and any other kind dismisses the
 * dialog fragment.
 */
package app.notifications;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import actions.FragmentDialogAction;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import clicks.FragmentDialogClickListener;

import com.alrilia.R;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.settings.NotifyMeAboutFragment;
import com.alrilia.feature.settings.PauseNotificationsFragment;
import com.alrilia.feature.settings.TimingFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;
import com.alrilia.feature.usergroup.UserGroupDialogFragment;

import dialogs.DialogAction;

import events.FragmentDialogEventListener;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.Fragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment target;

    public DialogClickListener(int kind, Fragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Fragment target = this.target;
        switch (kind) {
            case 0:
                NotificationsScheduleFragment notificationsScheduleFragment = (NotificationsScheduleFragment) target;
                int defaultIndex = NotificationsScheduleFragment.defaultIndex;
                notificationsScheduleFragment.getClass();
                // A new dialog is built on each click, so repeated clicks can show several
                // dialogs.
                Dialog dialog = new Dialog(notificationsScheduleFragment.requireContext(), R.style.NotificationsNotifyDialog);
                View root = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_schedule_notification, null, false);
                ConstraintLayout constraintLayout = (ConstraintLayout) root;
                // missingId always names the next view being looked up, so if any lookup fails,
                // the exception below reports that view's resource name.
                int missingId = R.id.schedule_notification_custom;
                TextView scheduleNotificationCustom = (TextView) ViewBindings.findChildViewById(root, R.id.schedule_notification_custom);
                if (scheduleNotificationCustom != null) {
                    missingId = R.id.schedule_notification_every_day;
                    TextView scheduleNotificationEveryDay = (TextView) ViewBindings.findChildViewById(root, R.id.schedule_notification_every_day);
                    if (scheduleNotificationEveryDay != null) {
                        missingId = R.id.schedule_notification_weekdays;
                        TextView scheduleNotificationWeekdays = (TextView) ViewBindings.findChildViewById(root, R.id.schedule_notification_weekdays);
                        if (scheduleNotificationWeekdays != null) {
                            // The content view is set only after all three child views are found.
                            dialog.setContentView(constraintLayout);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                // Color 0 is fully transparent, so only the inflated layout's own
                                // drawing is visible.
                                window.setBackgroundDrawable(new ColorDrawable(0));
                            }
                            // Each option gets its own listener type, and each is given the
                            // fragment and the dialog, so the chosen option can act and then close
                            // the dialog.
                            scheduleNotificationEveryDay.setOnClickListener(new FragmentDialogClickListener(notificationsScheduleFragment, 22, dialog));
                            scheduleNotificationWeekdays.setOnClickListener(new FragmentDialogEventListener(notificationsScheduleFragment, 15, dialog));
                            scheduleNotificationCustom.setOnClickListener(new FragmentDialogAction(notificationsScheduleFragment, 18, dialog));
                            // The root layout gets a listener too, so clicks on the layout outside
                            // the three options are also handled with the dialog.
                            constraintLayout.setOnClickListener(new DialogAction(25, dialog));
                            // The break after show is the only way out of this case that does not
                            // throw.
                            dialog.show();
                            break;
                        }
                    }
                }
                // Reached only when one of the nested lookups returned null.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 1:
                int notifyDefaultId = NotifyMeAboutFragment.DEFAULT_ID;
                NavHostFragment.findNavController((NotifyMeAboutFragment) target).navigateUp();
                break;
            case 2:
                int pauseDefaultState = PauseNotificationsFragment.DEFAULT_STATE;
                ((PauseNotificationsFragment) target).showDatePicker();
                break;
            case 3:
                int timingDefaultId = TimingFragment.DEFAULT_ID;
                NavHostFragment.findNavController((TimingFragment) target).navigateUp();
                break;
            case 4:
                // The fragment's back-press dispatcher is used rather than popping navigation
                // directly, so any registered back callbacks still run.
                Fragment threadsFragment = (ThreadsFragment) target;
                int threadsDefaultValue = ThreadsFragment.DEFAULT_VALUE;
                FragmentActivity activity = threadsFragment.getActivity();
                // If getActivity() yields null, the click does nothing.
                if (activity != null) {
                    OnBackPressedDispatcher holder = activity.getOnBackPressedDispatcher();
                    if (holder != null) {
                        holder.onBackPressed();
                    }
                }
                break;
            // Every kind other than 0 to 4 lands here, so target must be a
            // UserGroupDialogFragment.
            default:
                int userGroupDefaultFlags = UserGroupDialogFragment.DEFAULT_FLAGS;
                ((UserGroupDialogFragment) target).dismiss();
                break;
        }
    }
}
