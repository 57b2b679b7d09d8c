/*
 * Input filter that spots a deletion with the cursor at offset 0 and replays it as a DEL key press
 * through the editor. The text passed in is always returned unchanged.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;

import com.alrilia.azteceditor.AztecText;

/**
 * Turns a deletion at the very start of the editor into a backspace key event.
 */
public final class EmptyBackspaceFilter implements InputFilter {
    public final AztecText editor;

    public EmptyBackspaceFilter(AztecText editor) {
        this.editor = editor;
    }

    @Override
    public final CharSequence filter(CharSequence sequence, int start, int end, Spanned dest, int dstart, int dend) {
        EventParser eventParser = AztecText.eventParser;
        AztecText aztecEditor = this.editor;
        // Only a collapsed selection at offset 0, with the change also at offset 0, qualifies; any
        // other edit passes straight through.
        if (aztecEditor.getSelectionStart() == 0 && aztecEditor.getSelectionEnd() == 0 && start == 0 && dstart == 0 && dend == 0) {
            Intrinsics.checkNotNull(sequence);
            boolean isDeletion;
            // In marker mode a deletion arrives as a single marker character; otherwise it arrives
            // as an empty replacement.
            if (aztecEditor.usesMarker) {
                isDeletion = sequence.length() == 1 && sequence.charAt(0) == EditorConstants.MARKER_CHAR;
            } else {
                isDeletion = sequence.length() == 0;
            }
            // The flag blocks a nested trigger while the synthetic DEL is handled, and it is
            // cleared afterwards; backspaceFromStart marks where the delete began.
            if (isDeletion && !aztecEditor.isHandlingBackspace) {
                aztecEditor.isHandlingBackspace = true;
                aztecEditor.backspaceFromStart = true;
                // Action 0 is KeyEvent.ACTION_DOWN, so this is a single key-down of DEL.
                aztecEditor.handleKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_DEL));
                aztecEditor.isHandlingBackspace = false;
            }
        }
        return sequence;
    }
}
