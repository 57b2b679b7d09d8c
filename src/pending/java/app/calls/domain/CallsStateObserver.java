/*
 * A single-argument callback tied to a CallsFragment, with classId picking the input it handles.
 * Id 0 takes a CallUiItem. For an external participant request, it rewrites every entry of the
 * notification manager's participantsState flow. Then, unless that request's notification was
 * closed, it navigates to the members-and-messages dialog on the all-participants screen. Any
 * other id takes a map and only shows the camera permission toast.
 */
package app.calls.domain;

import androidx.lifecycle.f1_2;

import app.auth.FragmentUiKt;
import app.call.ui.CallUiItem;
import app.call.ui.ExternalParticipantRequestUI;
import app.channel.NavigationIntentsKt;

import com.alrilia.R;
import com.alrilia.feature.calls.CallsFragment;
import com.alrilia.feature.calls.ui.members_and_messages.ScreenType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CallsStateObserver implements Function1 {
    public final int classId;
    public final CallsFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                CallUiItem callUiItem = (CallUiItem) obj;
                int i = CallsFragment.INITIAL_INDEX;
                // A null item fails here, before the fragment is touched.
                Intrinsics.checkNotNullParameter(callUiItem, "it");
                CallsFragment callsFragment = this.fragment;
                if (callUiItem instanceof ExternalParticipantRequestUI) {
                    MutableStateFlow mutableStateFlow = callsFragment.getViewModel().notificationsManager.participantsState;
                    Object value;
                    ArrayList arrayList;
                    // Retry until the updated list is stored without a concurrent change
                    do {
                        value = mutableStateFlow.getValue();
                        Iterable<ExternalParticipantRequestUI> iterable = (List) value;
                        // The size hint is the list's size when it is a Collection, and 10
                        // otherwise.
                        arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (ExternalParticipantRequestUI externalParticipantRequestUI : iterable) {
                            // Each request is rebuilt through copy$default with these fixed
                            // arguments, so the stored list keeps the same length and order as the
                            // one read.
                            arrayList.add(ExternalParticipantRequestUI.copy$default(externalParticipantRequestUI, 0L, 0, false, true, 63));
                        }
                    } while (!mutableStateFlow.compareAndSet(value, arrayList));
                    // This check reads the item passed in, not the rebuilt entries just stored.
                    if (!((ExternalParticipantRequestUI) callUiItem).isRequestNotificationClosed) {
                        NavigationIntentsKt.navigateToDestination(f1_2.p(callsFragment), new ToMembersAndMessagesDialog(ScreenType.ALL_PARTICIPANTS), null);
                        return unit;
                    }
                }
                // Items that are not external participant requests leave the flow and navigation
                // untouched. Closed requests still get the flow update above but no navigation.
                return unit;
            default:
                Map map = (Map) obj;
                int i2 = CallsFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(map, "it");
                // The map's contents are not read, so every call shows the same toast.
                FragmentUiKt.showToast$default(R.string.permission_request_camera_for_calls, this.fragment);
                return unit;
        }
    }

    public CallsStateObserver(CallsFragment callsFragment, int i) {
        this.classId = i;
        this.fragment = callsFragment;
    }
}
