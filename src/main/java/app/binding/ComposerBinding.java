/*
 * Groups the views of a rich-text composer screen under one ConstraintLayout root: two text
 * inputs, three lists, two toolbars and a tag flexbox. There is no inflate or bind, so the caller
 * builds the binding from views it already holds. The constructor stores each argument as given,
 * with no null checks, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.alrilia.azteceditor.AztecText;
import com.alrilia.azteceditor.toolbar.AztecToolbar;
import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;

public final class ComposerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView attachmentImage;
    public final FlexboxLayout tagsLayout;
    /**
     * The three lists are stored separately; nothing in this binding links them, so which one is
     * shown is decided outside it.
     */
    public final RecyclerView emojiList;
    public final RecyclerView mentionList;
    public final RecyclerView suggestionsList;
    /**
     * A plain text input of the app's own class, kept apart from editor, the Aztec rich-text view.
     */
    public final EditTextWithImageAndRelativeSpanRemoveInputFilter editInput;
    public final AztecText editor;
    public final AztecToolbar formatToolbar;
    public final MaterialToolbar appToolbar;
    public final TextView hintText;

    /**
     * The parameter order differs from the field order, so positional callers must follow this
     * list, for example suggestionsList, then mentionList, then emojiList.
     */
    public ComposerBinding(
            ConstraintLayout root,
            EditTextWithImageAndRelativeSpanRemoveInputFilter editInput,
            AztecText editor,
            ImageView attachmentImage,
            RecyclerView suggestionsList,
            RecyclerView mentionList,
            RecyclerView emojiList,
            FlexboxLayout tagsLayout,
            AztecToolbar formatToolbar,
            MaterialToolbar appToolbar,
            TextView hintText
    ) {
        this.root = root;
        this.editInput = editInput;
        this.editor = editor;
        this.attachmentImage = attachmentImage;
        this.suggestionsList = suggestionsList;
        this.mentionList = mentionList;
        this.emojiList = emojiList;
        this.tagsLayout = tagsLayout;
        this.formatToolbar = formatToolbar;
        this.appToolbar = appToolbar;
        this.hintText = hintText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
