/*
 * Item-click listener that takes the clicked item from the RichEditorView's adapter A as an
 * AvatarView2 and passes it to f on the editor's MentionsEditText d. It then clears that adapter's
 * selectionMap and calls notifyDataSetChanged.
 */
package app.mentions;

import android.view.View;
import android.widget.AdapterView;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.linkedin.android.spyglass.ui.RichEditorView;

import app.avatar.AvatarView2;
import app.list2.ItemListAdapter;

public final class MentionItemClickListener implements AdapterView.OnItemClickListener {

    public final RichEditorView editorView;

    public MentionItemClickListener(RichEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        RichEditorView editor = this.editorView;
        AvatarView2 selected = (AvatarView2) editor.A.getItem(i);


        MentionsEditText mentionsEditText = editor.d;
        // When d is null the click is ignored: nothing is passed on and the selection map stays as
        // it was.
        if (mentionsEditText != null) {
            mentionsEditText.f(selected);
            ItemListAdapter adapterMentions = editor.A;
            adapterMentions.selectionMap.clear();
            adapterMentions.notifyDataSetChanged();
        }

    }
}
