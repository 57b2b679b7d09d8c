/*
 * A single Function1 that picks one of five behaviours by caseIndex. Each case casts first, second
 * and third to the types it expects and treats the call argument as its input. The cases handle
 * choosing a message reminder type, two list-replacement DAO calls driven by a continuation, a
 * new-message notification chosen by event source, and inserting a new-message slide into a pager.
 * A caseIndex that does not match the stored objects fails with a ClassCastException on its first
 * cast.
 */
package app.events;

import app.base.BaseFragment2;
import app.bundle.BundleBuilder;
import app.feature.handlers.Either;
import app.home.navigation.ScreenSlidePagerAdapter;
import app.text.KindDispatcher;
import channel.edit.ReminderTypeCallback;
import com.google.android.gms.internal.measurement.l9_2;
import com.alrilia.feature.conversation.remind_me.MessageReminder;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.events.events.Event;
import com.alrilia.feature.events.events.NewMessage;
import com.alrilia.feature.events.events.WebSocketEventHandler;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ui.FileDao;
import ui.LinkPreviewDao;
import ui.LinkPreviewWriter;
import ui.PendingDeleteDao;

import java.util.List;

public final class DispatchCallback implements Function1 {
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchCallback(int caseIndex, Object first, Object second, Object third) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object o) {
        int caseIndex = this.caseIndex;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (caseIndex) {
            case 0: {
                ReminderDialogLauncher launcher = (ReminderDialogLauncher) first;
                MessageReminder reminder = (MessageReminder) second;
                Function1 onReminderSelected = (Function1) third;
                MessageReminder.ReminderType reminderType = (MessageReminder.ReminderType) o;
                Intrinsics.checkNotNullParameter(reminderType, "reminderType");
                // CUSTOM needs a date chosen by the user, so a picker dialog is opened and the
                // result reaches onReminderSelected only through the listener set below; every
                // other type completes right away.
                if (reminderType == MessageReminder.ReminderType.CUSTOM) {
                    ReminderTypeCallback callback = new ReminderTypeCallback(1, onReminderSelected);
                    BaseFragment2 fragmentManager = launcher.fragmentManager;
                    // If the launcher has no fragment, no dialog is shown and onReminderSelected
                    // is never called for this selection.
                    if (fragmentManager != null) {
                        TimeAndDatePickerDialog dialog = new TimeAndDatePickerDialog();
                        // The picker receives three arguments: tabs on, no calendar value, and the
                        // material calendar off.
                        Pair[] args = new Pair[3];
                        Boolean shouldUseTabs = Boolean.TRUE;
                        args[0] = new Pair<>("ARG_SHOULD_USE_TABS", shouldUseTabs);
                        args[1] = new Pair<>("ARG_CALENDAR", null);
                        Boolean useMaterialCalendar = Boolean.FALSE;
                        args[2] = new Pair<>("ARG_USE_MATERIAL_CALENDAR", useMaterialCalendar);
                        dialog.setArguments(BundleBuilder.build(args));
                        dialog.onDateSelectedListener = new KindDispatcher(callback, 2, reminder);
                        dialog.show(fragmentManager.getFragmentManager(), "time_and_date_picker");
                    }
                } else {
                    // For preset types the reminder is copied with the chosen type and handed
                    // straight to the caller.
                    onReminderSelected.invoke(MessageReminder.copy(reminder, reminderType, null, 47));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                PendingDeleteDao pendingDeleteDao = (PendingDeleteDao) first;
                List list = (List) second;
                List list_ = (List) third;
                Continuation continuation = (Continuation) o;
                // getClass() only forces a NullPointerException if the DAO is null, before the
                // call is delegated.
                pendingDeleteDao.getClass();
                // Only the continuation comes from the call; the DAO and both lists are fixed at
                // construction, so each instance serves exactly one replacement.
                return FileDao.DefaultImpls.deleteAndInsertFiles(pendingDeleteDao, list, list_, continuation);
            }
            case 2: {
                LinkPreviewWriter writer = (LinkPreviewWriter) first;
                List list = (List) second;
                List list_ = (List) third;
                Continuation continuation = (Continuation) o;
                writer.getClass();
                // Mirrors case 1 for link previews, with the writer passed in as the DAO.
                return LinkPreviewDao.DefaultImpls.deleteAndInsertLinkPreviews(writer, list, list_, continuation);
            }
            case 3: {
                Event.EventSource source = (Event.EventSource) first;
                NewMessage message = (NewMessage) second;
                WebSocketEventHandler eventHandler = (WebSocketEventHandler) third;
                // The Either argument is only null-checked; its value does not affect which
                // notification path runs.
                Intrinsics.checkNotNullParameter((Either) o, "it");
                // Push events notify with true and socket events with false; any other source type
                // throws, so a new EventSource subtype needs a branch here.
                if (source instanceof Event.EventSource.Push) {
                    message.notifyIfNeeded(eventHandler, true);
                } else {
                    if (!(source instanceof Event.EventSource.Sockets)) {
                        throw new l9_2();
                    }
                    message.notifyIfNeeded(eventHandler, false);
                }
                return Unit.INSTANCE;
            }
            default: {
                HorizontalNavigationFragment fragment = (HorizontalNavigationFragment) first;
                String draftId = (String) second;
                List destinationUsers = (List) third;
                // The call argument is the pager position at which the new-message slide for this
                // draft and its recipients is inserted.
                int index = (Integer) o;
                ScreenSlidePagerAdapter adapter = fragment.pagerAdapter;
                // Throws an uninitialized-property exception if the fragment has not yet set its
                // pager adapter, so this case must run after the pager is built.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
                adapter.insertSlide(new ScreenSlidePagerAdapter.SlideType.NewMessage2(draftId, destinationUsers), index);
                return Unit.INSTANCE;
            }
        }
    }
}
