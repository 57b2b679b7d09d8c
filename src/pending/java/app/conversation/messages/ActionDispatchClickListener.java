/*
 * Routes one click to one of three targets, chosen by kind. It can ask for the audio permission in
 * the attach sheet, toggle playback of an audio row's file, or reveal the free-text details field
 * in the report form. owner is held as Object and cast in onClick, so pairing a kind with the
 * wrong owner type throws ClassCastException only when the view is clicked. Each branch checks its
 * owner for null before doing its work and returns right after.
 */
package app.conversation.messages;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilia.R;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.report.report_to_alrilia.ClearFocusAction;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;

import app.conversation.fileviewholder.AudioFileViewHolder;
import audio.AudioFile;
import app.activity.launchers.PermissionHelpers;
import app.ui.ImeActionBinderKt;
import app.ui.ViewUtilsKt;
import com.alrilia.databinding.ReportToAlriliaBinding;
import app.audio3.AudioPlayer;

/** Shared click listener; {@code kind} selects which target handles the click. */
public final class ActionDispatchClickListener implements View.OnClickListener {
    /**
     * 0 means an AttachItemBottomSheetDialogFragment that checks the audio permission. 1 means an
     * AudioFileViewHolder that queues its file. Any other value means ReportToAlriliaFragment
     * revealing the details field. The owner type must match the kind.
     */
    public final int kind;

    public ActionDispatchClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Cast in onClick to the type that kind selects. A null owner passes the cast and then fails
     * the not-null check with NullPointerException.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object owner = this.owner;
        switch (i) {
            case 0:
                AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = (AttachItemBottomSheetDialogFragment) owner;
                int i2 = AttachItemBottomSheetDialogFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(attachItemBottomSheetDialogFragment, "this$0");
                AttachItemDismissAction attachItemDismissAction = new AttachItemDismissAction(attachItemBottomSheetDialogFragment);
                AudioRecorderSelectAction audioRecorderSelectAction = new AudioRecorderSelectAction(attachItemBottomSheetDialogFragment);
                // checkPermission receives the sheet's audio permission, the audio rationale
                // message and two actions built around the same sheet: one that dismisses and one
                // that selects the audio recorder. PermissionHelpers decides which action runs,
                // and when.
                PermissionHelpers.checkPermission(attachItemBottomSheetDialogFragment, attachItemBottomSheetDialogFragment.audioPermission, R.string.permission_dialog_message_audio, attachItemDismissAction, audioRecorderSelectAction);
                return;
            case 1:
                AudioFileViewHolder audioFileViewHolder = (AudioFileViewHolder) owner;
                int i3 = AudioFileViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(audioFileViewHolder, "this$0");
                AudioPlayer audioPlayer = audioFileViewHolder.player;
                // A holder with no player yet ignores the click. A holder with a player but no
                // audioFile throws UninitializedPropertyAccessException.
                if (audioPlayer != null) {
                    AudioFile mediaItem = audioFileViewHolder.audioFile;
                    if (mediaItem != null) {
                        // The holder's playerListener is passed along with the file. The speed
                        // label is then refreshed from the player, so it shows the speed in effect
                        // after the toggle.
                        audioPlayer.togglePlayback(mediaItem, audioFileViewHolder.playerListener);
                        audioFileViewHolder.setPlaybackSpeedText(audioPlayer.getPlaybackSpeed());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("audioFile");
                        throw null;
                    }
                }
                return;
            default:
                ReportToAlriliaFragment reportToAlriliaFragment = (ReportToAlriliaFragment) owner;
                int i4 = ReportToAlriliaFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(reportToAlriliaFragment, "this$0");
                // submitted makes the reveal happen only once. The first click sets it and changes
                // the layout; later clicks return without touching any views.
                if (!reportToAlriliaFragment.submitted) {
                    reportToAlriliaFragment.submitted = true;
                    // The binding is fetched and null-checked again before each view. A null
                    // binding fails with NullPointerException at the first check, after submitted
                    // is already true.
                    ReportToAlriliaBinding reportToAlriliaBinding = (ReportToAlriliaBinding) reportToAlriliaFragment.getBinding();
                    Intrinsics.checkNotNull(reportToAlriliaBinding);
                    ImageView imageView = reportToAlriliaBinding.ivAdd;
                    Intrinsics.checkNotNullExpressionValue(imageView, "ivAdd");
                    // The add icon and the default details text are hidden, and the editable
                    // details field takes their place.
                    ViewUtilsKt.hide(imageView);
                    ReportToAlriliaBinding reportToAlriliaBinding2 = (ReportToAlriliaBinding) reportToAlriliaFragment.getBinding();
                    Intrinsics.checkNotNull(reportToAlriliaBinding2);
                    TextView textView = reportToAlriliaBinding2.tvDetailsDefault;
                    Intrinsics.checkNotNullExpressionValue(textView, "tvDetailsDefault");
                    ViewUtilsKt.hide(textView);
                    ReportToAlriliaBinding reportToAlriliaBinding3 = (ReportToAlriliaBinding) reportToAlriliaFragment.getBinding();
                    Intrinsics.checkNotNull(reportToAlriliaBinding3);
                    TextView textView2 = reportToAlriliaBinding3.tvDetails;
                    Intrinsics.checkNotNullExpressionValue(textView2, "tvDetails");
                    ViewUtilsKt.show(textView2);
                    ReportToAlriliaBinding reportToAlriliaBinding4 = (ReportToAlriliaBinding) reportToAlriliaFragment.getBinding();
                    Intrinsics.checkNotNull(reportToAlriliaBinding4);
                    EditText editText = reportToAlriliaBinding4.etDetails;
                    // Multi-line text with sentence capitalization
                    editText.setRawInputType(147457);
                    // The IME action listener gets a ClearFocusAction for this same field. The
                    // field is then shown and the keyboard is opened on it, so typing can start at
                    // once.
                    ImeActionBinderKt.setImeActionListener(editText, 6, new ClearFocusAction(editText));
                    ViewUtilsKt.show(editText);
                    ViewUtilsKt.showKeyboard(editText);
                    return;
                }
                return;
        }
    }
}
