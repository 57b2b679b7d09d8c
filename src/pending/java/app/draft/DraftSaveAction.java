/*
 * Schedules a stored draft when called with a send time and recurrence.
 */
package app.draft;

import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem;

import kotlin.Unit;

import app.drafts.RecurrenceMessageItem;
import app.drafts.TempMessagesViewModel;

import kotlin.jvm.functions.Function2;

public final class DraftSaveAction implements Function2<Object, Object, Object> {
    public final DraftsFragment fragment;
    public final DraftMessageItem item;

    public DraftSaveAction(DraftsFragment fragment, DraftMessageItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Unboxing the time makes a null first argument throw NullPointerException.
        long timestamp = (Long) o1;
        RecurrenceMessageItem recurrence = (RecurrenceMessageItem) o2;
        int index = DraftsFragment.DEFAULT_INDEX;
        TempMessagesViewModel viewModel = (TempMessagesViewModel) fragment.viewModel.getValue();
        DraftMessageItem item = this.item;
        String channelId = item.getChannelId();
        // A draft without a channel id is scheduled with an empty string in its place; the text
        // and draft id are passed on unchanged.
        viewModel.scheduleMessage(channelId == null ? "" : channelId, timestamp, item.getText(), item.getDraftMessageId(), recurrence);
        return Unit.INSTANCE;
    }
}
