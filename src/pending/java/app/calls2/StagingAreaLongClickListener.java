/*
 * Handles long presses for two unrelated screens, reading its two Object fields as different types
 * depending on kind. Kind 0 copies a string through the staging-area fragment's
 * copyPasteTextHelper and shows a copied snackbar. Any other kind passes a direct-channel row's
 * data to the home list listener's updateItem with true. Both branches return true, so the press
 * counts as consumed.
 */
package app.calls2;

import android.view.View;

import app.auth.FragmentUiKt;
import app.list.HomeListAdapter;
import app.list.ListActions;
import app.list.UiDirectChannel;
import app.text.ClipboardHelper;

import com.alrilia.feature.calls.staging_area.StagingAreaFragment;

import ro.j_2;

// Shared long-click listener; kind selects which action runs.
public final class StagingAreaLongClickListener implements View.OnLongClickListener {
   public final int kind;
   public final Object first;
   public final Object second;

   /**
    * first and second must have the types that kind's branch casts them to, or onLongClick throws
    * ClassCastException.
    */
   public StagingAreaLongClickListener(Object first, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean onLongClick(View view) {
      switch (this.kind) {
         case 0: {
            StagingAreaFragment fragment = (StagingAreaFragment)this.first;
            String text = (String)this.second;
            ClipboardHelper helper = fragment.copyPasteTextHelper;
            if (helper != null) {
               helper.copyToClipboard(text);
               FragmentUiKt.showCopiedSnackbar(fragment);
               return true;
            } else {
               // lateinit property accessed before it was set
               j_2.l("copyPasteTextHelper");
               throw null;
            }
         }
         default: {
            HomeListAdapter adapter = (HomeListAdapter)this.first;
            HomeListAdapter.DirectChannelViewHolder holder = (HomeListAdapter.DirectChannelViewHolder)this.second;
            ListActions listener = adapter.listener;
            UiDirectChannel data = holder.data;
            // If the row's data is still null at the long press, this branch throws instead of
            // calling updateItem.
            if (data == null) {
               j_2.l("data");
               throw null;
            }

            listener.updateItem(data, true);
            return true;
         }
      }
   }
}
