/*
 * Binds a conversation search input, a text field and a flexbox of chips under a ConstraintLayout
 * root. bind looks the two children up in order and either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

import com.alrilia.core.platform.conversation_flexbox.ConversationFlexboxLayout;
import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;

public final class ConversationInputBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditTextWithImageAndRelativeSpanRemoveInputFilter etSearch;
    public final ConversationFlexboxLayout searchChipContainer;

    public ConversationInputBinding(
            ConstraintLayout root,
            EditTextWithImageAndRelativeSpanRemoveInputFilter etSearch,
            ConversationFlexboxLayout searchChipContainer
    ) {
        this.root = root;
        this.etSearch = etSearch;
        this.searchChipContainer = searchChipContainer;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static @NonNull ConversationInputBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out to the shared error path, with id
        // already set to the id just tried.
        missingId: {
            id = R.id.etSearch;
            EditTextWithImageAndRelativeSpanRemoveInputFilter etSearch =
                    ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.searchChipContainer;
            ConversationFlexboxLayout searchChipContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchChipContainer == null) {
                break missingId;
            }

            // Reached only when both children exist; the root itself is cast without a check.
            return new ConversationInputBinding((ConstraintLayout) rootView, etSearch, searchChipContainer);
        }
        // For example, if etSearch is present but searchChipContainer is not, id still holds
        // R.id.searchChipContainer and its name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
