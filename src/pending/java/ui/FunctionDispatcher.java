/*
 * Bundles three different callbacks into one Function1, chosen by kind and fed by three captured
 * arguments plus the invoke argument. Kinds 0 and 1 pass a string and a list, with the invoke
 * argument as the continuation, to DAO default implementations that insert and delete in one call.
 * Any other kind treats the argument as picked date millis, rebuilds the scheduled time, updates
 * the schedule view model's state, and may start a reload.
 */
package ui;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.schedule.OnDateSelectedCoroutine;
import app.schedule.ScheduleMessagesViewModel;
import app.schedule.ScheduleUiState;

public final class FunctionDispatcher
implements Function1 {
    public final Object secondArg;
    public final int kind;
    public final Object target;
    public final Object thirdArg;

    public FunctionDispatcher(int n, Object object, Object object2, Object object3) {
        this.kind = n;
        this.target = object;
        this.secondArg = object2;
        this.thirdArg = object3;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object target = this.target;
        // kind selects the branch: 0 and 1 go to the DAO calls, and every other value goes to the
        // date callback; arguments of the wrong type throw ClassCastException at the casts.
        switch (kind) {
            case 0: {
                EmojiDaoImpl emojiDao = (EmojiDaoImpl)target;
                String string = (String)secondArg;
                List list = (List)thirdArg;
                Continuation continuation = (Continuation)object;
                return EmojiDao.DefaultImpls.insertAndDeleteFrequentEmojiCodesInTransaction(emojiDao, string, list, continuation);
            }
            case 1: {
                BotQueryDao botQueryDao = (BotQueryDao)target;
                String string = (String)secondArg;
                List list = (List)thirdArg;
                Continuation continuation = (Continuation)object;
                return IntegrationsDao.DefaultImpls.insertAndDeleteApps(botQueryDao, string, list, continuation);
            }
            default: {
                TimeZone timeZone = (TimeZone)target;
                ScheduleMessagesBottomSheetDialogFragment scheduleMessagesBottomSheetDialogFragment = (ScheduleMessagesBottomSheetDialogFragment)secondArg;
                Calendar calendar = (Calendar)thirdArg;
                Long timeMillis = (Long)object;
                int defaultIndex = ScheduleMessagesBottomSheetDialogFragment.DEFAULT_INDEX;
                // The day comes from timeMillis, while hour of day, minute, second and millisecond
                // (fields 11 to 14) are copied from calendar, all in timeZone; for example,
                // midnight of a picked day plus a calendar at 14:30:00.000 gives 14:30 on that
                // day.
                Calendar timeCalendar = Calendar.getInstance(timeZone);
                timeCalendar.setTimeInMillis(timeMillis.longValue());
                timeCalendar.set(11, calendar.get(11));
                timeCalendar.set(12, calendar.get(12));
                timeCalendar.set(13, calendar.get(13));
                timeCalendar.set(14, calendar.get(14));
                ScheduleMessagesViewModel scheduleMessagesViewModel = scheduleMessagesBottomSheetDialogFragment.getViewModel();
                long selectedDateTimeMillis = timeCalendar.getTimeInMillis();
                // A time exactly equal to now does not count as being in the future.
                boolean isFutureDateTimeSelected = System.currentTimeMillis() < selectedDateTimeMillis;
                MutableStateFlow uiStateFlow = scheduleMessagesViewModel.uiState;
                long previousDateTimeMillis = ((ScheduleUiState)uiStateFlow.getValue()).selectedDateTimeMillis;
                // Both calendars use the default zone, not timeZone. Year (field 1) and day of
                // year (field 6) are compared together, so the 3rd of two months is not one day.
                Calendar prevCalendar = Calendar.getInstance();
                prevCalendar.setTimeInMillis(previousDateTimeMillis);
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.setTimeInMillis(selectedDateTimeMillis);
                boolean sameDay = prevCalendar.get(1) == newCalendar.get(1) && prevCalendar.get(6) == newCalendar.get(6);
                Object currentState;
                ScheduleUiState updatedState;
                // retry until the state flow accepts the update
                do {
                    currentState = uiStateFlow.getValue();
                    // Both copies are rebuilt from the freshest value on every retry, and
                    // hasRescheduleChanges is evaluated on updatedState, so the stored state
                    // matches the new selection; the fourth argument is true only for a future
                    // time on a different day.
                    updatedState = ScheduleUiState.copy((ScheduleUiState)currentState, false, selectedDateTimeMillis, isFutureDateTimeSelected, isFutureDateTimeSelected && !sameDay, null, null, false, null, 1991);
                } while (!uiStateFlow.compareAndSet(currentState, ScheduleUiState.copy(updatedState, false, 0L, false, false, null, null, scheduleMessagesViewModel.hasRescheduleChanges(updatedState), null, 1791)));
                // A pick on the same calendar day as before skips the coroutine; otherwise it is
                // launched on the IO dispatcher in the view model's scope, after the state has
                // been stored.
                if (!sameDay) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(scheduleMessagesViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new OnDateSelectedCoroutine(scheduleMessagesViewModel, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
