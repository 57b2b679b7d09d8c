/*
 * Adapts a four-argument text-change callback into a call on the fragment's text formatter. It
 * receives the edited text, a position and two nullable characters, and forwards them unchanged.
 */
package app.attachments;

import android.text.Editable;

import checks.Intrinsics;

import com.alrilia.feature.conversation.files.FileShareFragment;

import app.text.MessageTextFormatter;

import functions.Function4;

import lang.Unit;

public final class TextFormatListener implements Function4 {
    public final FileShareFragment fragment;

    public TextFormatListener(FileShareFragment fileShareFragment) {
        this.fragment = fileShareFragment;
    }

    @Override // functions.Function4
    public final Object invoke(Object editableArg, Object positionArg, Object firstCharArg, Object secondCharArg) {
        Editable editable = (Editable) editableArg;
        int intValue = ((Integer) positionArg).intValue();
        Character firstChar = (Character) firstCharArg;
        Character secondChar = (Character) secondCharArg;
        int defaultValue = FileShareFragment.DEFAULT_VALUE;
        // A null Editable is ignored, and Unit is still returned.
        if (editable != null) {
            MessageTextFormatter messageTextFormatter = this.fragment.textFormatter;
            // An uninitialized formatter throws through the property-access helper. The throw null
            // that follows only satisfies the compiler.
            if (messageTextFormatter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textFormatter");
                throw null;
            }
            messageTextFormatter.handleTextChange(editable, intValue, firstChar, secondChar);
        }
        return Unit.INSTANCE;
    }
}
