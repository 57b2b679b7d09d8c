/*
 * Forwards each click to the view holder's onReminderTypeClick callback, passing the reminder type
 * fixed when the listener was built.
 */
package app.remindme;

import android.view.View;

import com.alrilia.feature.conversation.remind_me.MessageReminder;

public final class ReminderClickListener implements View.OnClickListener {
    public final ReminderViewHolder viewHolder;
    public final MessageReminder.ReminderType reminderType;

    public ReminderClickListener(ReminderViewHolder viewHolder, MessageReminder.ReminderType reminderType) {
        this.viewHolder = viewHolder;
        this.reminderType = reminderType;
    }

    @Override
    public final void onClick(View view) {
        ReminderViewHolder viewHolder = this.viewHolder;
        MessageReminder.ReminderType reminderType = this.reminderType;
        // The clicked view itself is ignored; only the stored type is passed on.
        viewHolder.onReminderTypeClick.invoke(reminderType);
    }
}
