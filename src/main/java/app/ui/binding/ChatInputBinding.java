/*
 * Gathers a chat input row's views: two icons, a mentions edit text, a list and a toolbar under a
 * constraint layout. The constructor stores each view once and then copies the input and list into
 * alias fields. searchInput and mentionsEditText therefore point at the same object as input, and
 * recyclerViewMentions at the same object as list. A change made through any alias is seen through
 * the others.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import androidx.viewbinding.ViewBinding;

public final class ChatInputBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final MentionsEditText input;
    public final RecyclerView list;
    public final MaterialToolbar toolbar;
    /** The same view under the name the search screen's listeners read. */
    public final MentionsEditText searchInput;

    /** The input and list again, under the names the search click listener reads. */
    public final MentionsEditText mentionsEditText;
    public final RecyclerView recyclerViewMentions;

    public ChatInputBinding(
            ConstraintLayout result, ImageView leftIcon,
            ImageView rightIcon, MentionsEditText input,
            RecyclerView list, MaterialToolbar toolbar) {
        this.result = result;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.input = input;
        this.list = list;
        this.toolbar = toolbar;
        // Aliases are copied from the parameters, not looked up, so a null input or list leaves
        // every alias of it null as well.
        this.searchInput = input;
        this.mentionsEditText = input;
        this.recyclerViewMentions = list;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
