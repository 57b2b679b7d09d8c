/*
 * Sends every key event on the view to the stored AztecText editor and returns whether the editor
 * consumed it.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;

import com.alrilia.azteceditor.AztecText;

public final class EditorKeyListener implements View.OnKeyListener {
    public final AztecText editor;

    public EditorKeyListener(AztecText editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        EventParser eventParser = AztecText.eventParser;
        // Throws at once if the platform delivers a null event, before handleKeyEvent gets it.
        Intrinsics.checkNotNull(event);
        return this.editor.handleKeyEvent(event);
    }
}
