/*
 * Click handler whose integer action code picks one of five behaviours, each casting the single
 * held object to the class it needs. They are: navigating up from a TalvoZoDialog, returning
 * selected media files from an attach sheet, toggling voice message playback, showing the keyboard
 * on a message input, and pressing back for a report screen. The held target must be of the class
 * the action expects, or the cast throws ClassCastException. Each branch null-checks the cast
 * target before using it.
 */
package calls.group.options;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.conversation.MediaItem;
import app.conversation.MediaSource;
import app.activity.launchers.TempFile;
import audio.AudioFile;
import app.ui.FragmentDialogsKt;
import app.ui.ViewUtilsKt;
import app.ui.binding.RecordingToggleHolder;
import app.audio3.AudioPlayer;
import app.conversation.fileviewholder.VoiceMessageViewHolder;

import com.alrilia.azteceditor.AztecText;
import com.alrilia.feature.calls.ui.group.TalvoZoDialog;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.AttachItemOptions;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;

import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 select fixed branches, and any other value, negatives included, falls to
        // the report-screen branch.
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            // Action 0: target must be a TalvoZoDialog.
            case 0:
                TalvoZoDialog talvoZoDialog = (TalvoZoDialog) obj;
                int defaultSheetState = TalvoZoDialog.defaultSheetState;
                Intrinsics.checkNotNullParameter(talvoZoDialog, "this$0");
                // Moves one level up in the navigation graph from the dialog.
                NavHostFragment.findNavController(talvoZoDialog).navigateUp();
                return;
            case 1:
                AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = (AttachItemBottomSheetDialogFragment) obj;
                int zeroValue = AttachItemBottomSheetDialogFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(attachItemBottomSheetDialogFragment, "this$0");
                // Only selected MediaItem entries become TempFile entries, in list order. Other
                // MediaSource kinds and unselected items are skipped.
                Iterable value = (Iterable) attachItemBottomSheetDialogFragment.getViewModel().mediaItems.getValue();
                ArrayList arrayList = new ArrayList();
                for (MediaSource mediaSource : (Iterable<MediaSource>) value) {
                    TempFile tempFile = null;
                    if (mediaSource instanceof MediaItem) {
                        MediaItem mediaItem = (MediaItem) mediaSource;
                        if (mediaItem.isSelected()) {
                            // The third value is the extension after the last dot: "photo.jpg"
                            // gives "jpg", and a name with no dot, such as "notes", gives the
                            // whole name back.
                            tempFile = new TempFile(mediaItem.getName(), mediaItem.getSize(), StringsKt.substringAfterLast(mediaItem.getName(), '.', mediaItem.getName()), mediaItem.getPath());
                        }
                    }
                    // tempFile stays null for skipped sources, and this check keeps nulls out of
                    // the result list.
                    if (tempFile != null) {
                        arrayList.add(tempFile);
                    }
                }
                // The selection is posted under the "ATTACH_ITEM_OPTIONS" result key, even when it
                // is empty, before T0() is called.
                FragmentDialogsKt.setFragmentResult(attachItemBottomSheetDialogFragment, "ATTACH_ITEM_OPTIONS", new AttachItemOptions.FilesSelected(arrayList));
                attachItemBottomSheetDialogFragment.T0();
                return;
            case 2:
                VoiceMessageViewHolder voiceMessageViewHolder = (VoiceMessageViewHolder) obj;
                int defaultValue = VoiceMessageViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(voiceMessageViewHolder, "this$0");
                AudioPlayer audioPlayer = voiceMessageViewHolder.player;
                // Without a player the click does nothing. With a player but no audio file,
                // Kotlin's uninitialized-property exception is thrown for "audioFile".
                if (audioPlayer != null) {
                    AudioFile audioFile = voiceMessageViewHolder.audioFile;
                    if (audioFile != null) {
                        audioPlayer.togglePlayback(audioFile, voiceMessageViewHolder.playerListener);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("audioFile");
                        throw null;
                    }
                }
                return;
            case 3:
                RecordingToggleHolder recordingToggleHolder = (RecordingToggleHolder) obj;
                int defaultStyleIndex = MessageInputContainerView.DEFAULT_STYLE_INDEX;
                Intrinsics.checkNotNullParameter(recordingToggleHolder, "$this_apply");
                // Shows the keyboard on the holder's input field, and the non-null check names the
                // field if it is null.
                AztecText aztecText = recordingToggleHolder.metInputField;
                Intrinsics.checkNotNullExpressionValue(aztecText, "metInputField");
                ViewUtilsKt.showKeyboard(aztecText);
                return;
            // Any other value expects a ReportToAlriliaFragment; a missing activity or dispatcher
            // makes the click a no-op.
            default:
                ReportToAlriliaFragment reportToAlriliaFragment = (ReportToAlriliaFragment) obj;
                int initialValue = ReportToAlriliaFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(reportToAlriliaFragment, "this$0");
                ComponentActivity activity = reportToAlriliaFragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        // Goes through the activity's back dispatcher, so registered back
                        // callbacks run before the default back handling.
                        dispatcher.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
