/*
 * Pairs a recycler and a text view under a ConstraintLayout root, and exposes each under two field
 * names that point at the same objects.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recycler;
    public final TextView text;
    /** recycler and text again, under the layout ids the users-reaction screen reads. */
    public final RecyclerView rvMembers;
    public final TextView tvEmojiCode;

    public RecyclerTextBinding(
            ConstraintLayout root,
            RecyclerView recycler,
            TextView text
    ) {
        this.root = root;
        this.recycler = recycler;
        this.text = text;
        // The aliases are assigned from the same arguments, so for example rvMembers == recycler
        // holds for every instance.
        this.rvMembers = recycler;
        this.tvEmojiCode = text;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
