/*
 * An l_2 whose b runs one of five tasks chosen by kind: a channel-description write, folding a
 * send result into two handlers, two dao delegations that take a continuation, and, for any other
 * kind, setting a recurrence end date on a fragment. key, value1 and value2 carry each task's
 * inputs and are cast only when b runs.
 */
package app.channel.data;

import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceEndItem;
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end.RecurrenceEndsOptionsFragment;

import do_.z_2;

import app.calls.direct.CallEventHandler;
import app.channel.update.ChannelDescriptionUpdate;
import app.conversation.actions.ConversationViewModel;
import app.feature.handlers.Either;
import app.lead.DispatchLambda;
import ho.e_2;
import qo.l_2;
import ro.j_2;
import ui.PendingDeleteDao;
import ui2.PendingFilesDao;
import app.database.dao.ScheduledMessageDao;
import ui.ScheduledMessageDao2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class TextLambda implements l_2 {
    public final int kind;
    public final Object key;
    public final Object value1;
    public final Object value2;

    /**
     * value2 is typed Serializable here; the second constructor below stores an l_2 in value2
     * without that bound.
     */
    public TextLambda(int kind, Object key, Object value1, Serializable serializable) {
        this.kind = kind;
        this.key = key;
        this.value1 = value1;
        this.value2 = serializable;
    }

    @Override
    public final Object b(Object item) {
        switch(this.kind) {
        case 0:
            j_2.f((z_2) item, "it");
            ChannelsRepository channelsRepository = (ChannelsRepository) this.key;
            ChannelDescriptionUpdate[] update = {new ChannelDescriptionUpdate((String) this.value1, (String) this.value2)};
            channelsRepository.channelsDao.deleteAttachments(update);
            return z_2.a;
        case 1:
            Either either = (Either) item;
            j_2.f(either, "it");
            either.fold(new CallEventHandler(6, (ConversationViewModel) this.key),
                new DispatchLambda((l_2) this.value2, 2, (String) this.value1));
            return z_2.a;
        case 2:
            return PendingFilesDao.DefaultImpls.insertFilesWithCheck((PendingDeleteDao) this.key, (List) this.value1, (List) this.value2, (e_2) item);
        case 3:
            return ScheduledMessageDao2.DefaultImpls.deleteAndInsertScheduledMessages((ScheduledMessageDao) this.key, (String) this.value1, (List) this.value2, (e_2) item);
        default:
            TimeZone timeZone = (TimeZone) this.key;

            RecurrenceEndsOptionsFragment fragment = (RecurrenceEndsOptionsFragment) this.value1;
            Calendar time = (Calendar) this.value2;

            Long timeOfEnd = (Long) item;

            int no_occurrences = RecurrenceEndsOptionsFragment.noOccurrences;

            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(timeOfEnd);
            // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the
            // picked day keeps the time of day from time. Example: item at midnight of a day in
            // timeZone and time at 14:30:00.000 give that day at 14:30:00.000 in timeZone. The
            // values are copied as plain numbers read in time's own zone.
            calendar.set(11, time.get(11));
            calendar.set(12, time.get(12));
            calendar.set(13, time.get(13));
            calendar.set(14, time.get(14));

            // The new end replaces selectedEnd before bindEndItem is called with that same value.
            RecurrenceEndItem.SpecificDate specificDate = new RecurrenceEndItem.SpecificDate(calendar.getTimeInMillis());
            fragment.selectedEnd = specificDate;
            fragment.bindEndItem(fragment.selectedEnd);
            return z_2.a;
        }
    }

    /**
     * Fixes kind at 1; function1 goes into value2 and message into value1, the reverse of the
     * parameter order.
     */
    public TextLambda(ConversationViewModel conversationViewModel, l_2 function1, String message) {
        this.kind = 1;
        this.key = conversationViewModel;
        this.value2 = function1;
        this.value1 = message;
    }
}
