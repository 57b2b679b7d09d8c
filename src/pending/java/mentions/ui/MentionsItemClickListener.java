/*
 * Reacts to a tap on an adapter row. It reads the MentionData at that position from the editor's
 * adapter and passes it to f on the editor's MentionsEditText. It then clears the adapter's idMap
 * and calls notifyDataSetChanged so the list redraws.
 */
package mentions.ui;

import android.view.View;
import android.widget.AdapterView;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.linkedin.android.spyglass.ui.RichEditorView;

import app.listadapter.ItemAdapter;
import mention.MentionData;

public final class MentionsItemClickListener implements AdapterView.OnItemClickListener {

   public final RichEditorView editor;

   @Override
   public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
      MentionData item = (MentionData) this.editor.w.getItem(position);
      MentionsEditText mentionsEditText = this.editor.d;
      // When the editor has no MentionsEditText, the item is still read but the adapter is left
      // unchanged.
      if (mentionsEditText != null) {
         mentionsEditText.f(item);
         ItemAdapter itemAdapter = this.editor.w;
         itemAdapter.idMap.clear();
         itemAdapter.notifyDataSetChanged();
      }
   }

   public MentionsItemClickListener(RichEditorView richEditorView) {
      this.editor = richEditorView;
   }
}
