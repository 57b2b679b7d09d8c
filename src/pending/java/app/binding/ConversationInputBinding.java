package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.conversation_flexbox.ConversationFlexboxLayout;
import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;

/**
 * Binds the conversation input: an edit field and a ConversationFlexboxLayout inside a
 * ConstraintLayout root, which getRoot returns unchanged.
 */
public final class ConversationInputBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditTextWithImageAndRelativeSpanRemoveInputFilter editInput;
    public final ConversationFlexboxLayout flexboxLayout;

    public ConversationInputBinding(
            ConstraintLayout root,
            EditTextWithImageAndRelativeSpanRemoveInputFilter editInput,
            ConversationFlexboxLayout flexboxLayout
    ) {
        this.root = root;
        this.editInput = editInput;
        this.flexboxLayout = flexboxLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
