/*
 * Click handler for a participant options dialog. It sends a mute event, carrying the participant
 * id from the held TalvoZoData, to the held TalvoZoDialog through dispatchAction.
 */
package calls.group.options;

import android.view.View;

import calls.group.ParticipantEvent;

import com.alrilia.feature.calls.ui.group.TalvoZoData;
import com.alrilia.feature.calls.ui.group.TalvoZoDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantActionListener implements View.OnClickListener {
    public final TalvoZoDialog dialog;
    public final TalvoZoData optionsData;

    public ParticipantActionListener(
            TalvoZoDialog participantActionListener, TalvoZoData talvoZoData) {
        this.dialog = participantActionListener;
        this.optionsData = talvoZoData;
    }

    @Override
    public final void onClick(View view) {
        TalvoZoDialog talvoZoDialog = this.dialog;
        // Both held values are null-checked before use, so a null dialog or data throws here
        // instead of inside dispatchAction.
        Intrinsics.checkNotNullParameter(talvoZoDialog, "this$0");
        TalvoZoData talvoZoData = this.optionsData;
        Intrinsics.checkNotNullParameter(talvoZoData, "$optionsData");
        talvoZoDialog.dispatchAction(new ParticipantEvent.MuteParticipantEvent(talvoZoData.getId()));
    }
}
