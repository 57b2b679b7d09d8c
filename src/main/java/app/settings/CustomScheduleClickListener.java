/*
 * Click handler that sets the schedule's DndDays to CUSTOM through the fragment's view model and
 * then closes the dialog it was created with.
 */
package app.settings;

import android.app.Dialog;
import android.view.View;

import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.workspace.NotificationSchedule;

public final class CustomScheduleClickListener implements View.OnClickListener {
    public final NotificationsScheduleFragment fragment;
    public final Dialog dialog;

    public CustomScheduleClickListener(NotificationsScheduleFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = NotificationsScheduleFragment.ZERO;
        NotificationsScheduleFragment fragment = this.fragment;
        Dialog dialog = this.dialog;
        // The update is handed to the view model before dismiss(), so the choice is recorded
        // before the dialog goes away.
        fragment.getViewModel().updateSchedule(NotificationSchedule.DndDays.CUSTOM);
        dialog.dismiss();
    }
}
