/*
 * Watches key presses on the search field so that a backspace with no text in it removes the most
 * recent recipient chip.
 */
package app.newmessage.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.newmessage.NewMessageFragment;

import com.alrilia.databinding.NewMessageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SearchKeyListener implements View.OnKeyListener {

    public final NewMessageFragment fragment;

    public SearchKeyListener(NewMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        NewMessageFragment fragment = this.fragment;
        // Backspace pressed on an empty search field removes the last chip
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // This runs once per press and not again on release.
            ViewBinding binding = fragment.getBinding();
            Intrinsics.checkNotNull(binding);
            CharSequence editableText = ((NewMessageBinding) binding).etSearch.getEditableText();
            // A null editable counts as empty, the same as zero length.
            if (editableText == null || editableText.length() == 0) {
                Intrinsics.checkNotNull(binding);
                // With one child or fewer nothing is removed; with three children, removeLastChip
                // runs once for this press.
                if (((NewMessageBinding) binding).searchChipContainer.getChildCount() > 1) {
                    fragment.removeLastChip();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the field still handles the key
        // normally.
        return false;
    }
}
