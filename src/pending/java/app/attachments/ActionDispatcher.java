/*
 * Routes a single callback result to one of several unrelated handlers. The handler is picked by
 * kind, and target and extra carry the objects that handler needs. The handlers cover a
 * direct-channel pick while sharing a file, a date picked in a dialog, folding a share result, a
 * suspending DAO block, restoring the saved radio selection on two notification settings screens,
 * and running a task. Every branch casts its inputs unchecked, so the creator must pair each kind
 * with the matching target, extra and result types, or a ClassCastException follows.
 */
package app.attachments;

import android.widget.RadioGroup;

import app.binding.RadioToolbarBinding2;
import app.binding.SecondaryToolbarBinding;
import app.conversation.share.CallbackInvoker;
import app.conversation.share.MessageShareViewModel;
import app.feature.handlers.Either;
import app.ui.base.CallbackDispatcher;

import checks.Intrinsics;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.conversation.files.FileShareFragment;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.settings.NotifyMeAboutFragment;
import com.alrilia.feature.settings.NotifyMeAboutOption;
import com.alrilia.feature.settings.TimingFragment;
import com.alrilia.feature.settings.TimingOption;
import com.alrilia.feature.workspace.NotificationSettings;

import coroutines.Continuation;

import functions.Function0;
import functions.Function1;

import io.CoroutineSingletons;

import lang.Unit;

import tasks.Task;
import tasks.TaskRunner;
import tasks.TaskRunnerImpl;

import ui.MessageDao;

import androidx.viewbinding.ViewBinding;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Fields are set once in the constructor and read on every invoke. Note that the constructor takes
 * target before kind.
 */
public final class ActionDispatcher implements Function1 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionDispatcher(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // functions.Function1
    public final Object invoke(Object result) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        // Kinds 0 through 5 have their own branches, and any other value falls through to the
        // task-runner branch.
        switch (kind) {
            // Passes the chosen channel id, together with the name from the search result captured
            // at construction, to the fragment.
            case 0: {
                FileShareFragment fragment = (FileShareFragment) target;
                SearchResult searchResult = (SearchResult) extra;
                String dmChannelId = (String) result;
                int defaultValue = FileShareFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dmChannelId, "dmChannelId");
                fragment.onDirectChannelSelected(dmChannelId, searchResult.name);
                return Unit.INSTANCE;
            }
            // If calendar is null, the picked millis go to the listener unchanged. Otherwise they
            // are rebuilt on top of the calendar.
            case 1: {
                Calendar calendar = (Calendar) target;
                TimeAndDatePickerDialog dialog = (TimeAndDatePickerDialog) extra;
                Long selectedMillis = (Long) result;
                if (calendar != null) {
                    int defaultValue = TimeAndDatePickerDialog.DEFAULT_VALUE;
                    Intrinsics.checkNotNull(selectedMillis);
                    long millis = selectedMillis;
                    dialog.getClass();
                    // Keep the calendar's time of day and take the picked date.
                    Calendar picked = Calendar.getInstance();
                    picked.setTimeInMillis(millis);
                    // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. If the calendar holds
                    // 09:30 and a later day is picked, the result is that later day at 09:30.
                    calendar.set(picked.get(1), picked.get(2), picked.get(5));
                    selectedMillis = calendar.getTimeInMillis();
                }
                Function1 onDateSelectedListener = dialog.onDateSelectedListener;
                Intrinsics.checkNotNull(selectedMillis);
                onDateSelectedListener.invoke(selectedMillis);
                // The listener is notified before this call on the dialog.
                dialog.U0();
                return Unit.INSTANCE;
            }
            case 2: {
                MessageShareViewModel viewModel = (MessageShareViewModel) target;
                Function0 onSuccess = (Function0) extra;
                Either either = (Either) result;
                Intrinsics.checkNotNullParameter(either, "result");
                // The Either decides which callback runs. Its left side is handed to a
                // CallbackDispatcher bound to the view model, and its right side to a
                // CallbackInvoker wrapping onSuccess.
                either.fold(new CallbackDispatcher(2, viewModel), new CallbackInvoker(0, onSuccess));
                return Unit.INSTANCE;
            }
            case 3: {
                MessageDao messageDao = (MessageDao) target;
                Function1 block = (Function1) extra;
                Continuation continuation = (Continuation) result;
                messageDao.getClass();
                Object outcome = block.invoke(continuation);
                // Passes the coroutine suspension marker back out, so the caller suspends too. Any
                // completed value is replaced by Unit.
                return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
            }
            case 4: {
                BaseFragment fragment = (NotifyMeAboutFragment) target;
                RadioGroup.OnCheckedChangeListener listener = (RadioGroup.OnCheckedChangeListener) extra;
                NotificationSettings settings = (NotificationSettings) result;
                int defaultId = NotifyMeAboutFragment.DEFAULT_ID;
                // Detach the listener so checking the saved option does not report a change.
                ViewBinding binding = fragment.getViewBinding();
                Intrinsics.checkNotNull(binding);
                ((RadioToolbarBinding2) binding).radioGroup.setOnCheckedChangeListener(null);
                NotifyMeAboutOption.Companion companion = NotifyMeAboutOption.Companion;
                NotificationSettings.NotificationLevel mode = settings.mobile;
                companion.getClass();
                Intrinsics.checkNotNullParameter(mode, "mode");
                // Linear search for the option whose mode equals the saved mobile level. If none
                // matches, NOTHING is used.
                Iterator<NotifyMeAboutOption> iterator = NotifyMeAboutOption.getEntries().iterator();
                NotifyMeAboutOption option;
                do {
                    if (!iterator.hasNext()) {
                        option = NotifyMeAboutOption.NOTHING;
                        break;
                    }
                    option = iterator.next();
                } while (option.getMode() != mode);
                // The binding is fetched again for each step. Each fetch must be non-null, or
                // checkNotNull throws.
                ViewBinding checkBinding = fragment.getViewBinding();
                Intrinsics.checkNotNull(checkBinding);
                ((RadioToolbarBinding2) checkBinding).radioGroup.check(option.getRadioButtonId());
                ViewBinding listenerBinding = fragment.getViewBinding();
                Intrinsics.checkNotNull(listenerBinding);
                ((RadioToolbarBinding2) listenerBinding).radioGroup.setOnCheckedChangeListener(listener);
                return Unit.INSTANCE;
            }
            case 5: {
                BaseFragment fragment = (TimingFragment) target;
                RadioGroup.OnCheckedChangeListener listener = (RadioGroup.OnCheckedChangeListener) extra;
                NotificationSettings settings = (NotificationSettings) result;
                int defaultId = TimingFragment.DEFAULT_ID;
                // Detach the listener so checking the saved option does not report a change.
                ViewBinding binding = fragment.getViewBinding();
                Intrinsics.checkNotNull(binding);
                ((SecondaryToolbarBinding) binding).radioGroup.setOnCheckedChangeListener(null);
                NotificationSettings.MobileNotifyMode mobileNotifyMode = settings.sendNotificationsToMobile;
                // When the saved mode is null, no button is checked and the group keeps its
                // current selection. The listener is still reattached below.
                if (mobileNotifyMode != null) {
                    TimingOption.Companion.getClass();
                    Iterator<TimingOption> iterator = TimingOption.getEntries().iterator();
                    TimingOption option;
                    do {
                        if (!iterator.hasNext()) {
                            // WHEN_INACTIVE is the fallback when no option's mode matches the
                            // saved mode.
                            option = TimingOption.WHEN_INACTIVE;
                            break;
                        }
                        option = iterator.next();
                    } while (option.getMode() != mobileNotifyMode);
                    ViewBinding checkBinding = fragment.getViewBinding();
                    Intrinsics.checkNotNull(checkBinding);
                    ((SecondaryToolbarBinding) checkBinding).radioGroup.check(option.getRadioButtonId());
                }
                ViewBinding listenerBinding = fragment.getViewBinding();
                Intrinsics.checkNotNull(listenerBinding);
                ((SecondaryToolbarBinding) listenerBinding).radioGroup.setOnCheckedChangeListener(listener);
                return Unit.INSTANCE;
            }
            default: {
                TaskRunnerImpl runner = (TaskRunnerImpl) target;
                Task task = (Task) extra;
                Continuation continuation = (Continuation) result;
                runner.getClass();
                // The runner's default run implementation produces the result, which may be the
                // suspension marker.
                return TaskRunner.DefaultImpls.run(runner, task, continuation);
            }
        }
    }
}
