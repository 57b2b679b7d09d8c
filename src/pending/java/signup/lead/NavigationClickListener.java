/*
 * A click listener holds its target as a plain Object and casts it according to `type`. In each
 * branch `Intrinsics.checkNotNullParameter` throws before any work when the target is null. The
 * cast runs first, but a null passes the cast, so the null check is what stops it. A target whose
 * class does not match `type` throws `ClassCastException` instead. The three branches return
 * immediately and share no state.
 */
package signup.lead;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import com.alrilia.R;
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment;
import com.alrilia.feature.channel.browse.ChannelBrowserFragment;

import app.search.callbacks.MessagesResultAdapter;
import app.ui.fragments.ChannelBrowserFragmentArgs;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavDestination;
import androidx.navigation.NavController;
import kotlin.Lazy;

import java.util.HashMap;

public final class NavigationClickListener implements View.OnClickListener {

   public final Object target;
   public final int type;

   @Override
   public final void onClick(View view) {
      int i = this.type;
      Object obj = this.target;
      // type 0: navigate up from lead verification, 1: open add channel from the browser, else: report sort order
      switch (i) {
         case 0:
            int defaultFlags = VerifyLeadFragment.DEFAULT_FLAGS;
            // A null target survives the cast and is rejected here, before `findNavController`
            // runs.
            Intrinsics.checkNotNullParameter((VerifyLeadFragment) obj, "this$0");
            NavHostFragment.findNavController((VerifyLeadFragment) obj).popBackStack();
            return;
         case 1:
            int initialFlag = ChannelBrowserFragment.initialFlag;
            ChannelBrowserFragment channelBrowserFragment = (ChannelBrowserFragment) obj;
            Intrinsics.checkNotNullParameter(channelBrowserFragment, "this$0");
            NavController navController = NavHostFragment.findNavController(channelBrowserFragment);
            // `navArgs` is a Lazy, so the arguments are built on first access and reused on later
            // clicks.
            String channelBrowserSectionId = ((ChannelBrowserFragmentArgs) ((Lazy) channelBrowserFragment.navArgs).getValue()).getChannelBrowserSectionId();
            // The key was just put, so `containsKey` below is always true and the id, even a null
            // one, always reaches the bundle.
            HashMap hashMap = new HashMap();
            hashMap.put("channel_browser_section_id", channelBrowserSectionId);
            Intrinsics.checkNotNullParameter(navController, "<this>");
            NavDestination destination = navController.getCurrentDestination();
            // Navigation happens only when the current destination knows this action; otherwise
            // `navigate` would throw `IllegalArgumentException` and the click does nothing.
            if (destination != null && destination.getAction(R.id.actionFromBrowserToAddChannel) != null) {
               Bundle bundle = new Bundle();
               if (hashMap.containsKey("channel_browser_section_id")) {
                  bundle.putString("channel_browser_section_id", (String) hashMap.get("channel_browser_section_id"));
               }
               navController.navigate(R.id.actionFromBrowserToAddChannel, bundle, null);
               return;
            }
            return;
         default:
            int viewType = MessagesResultAdapter.MessagesResultViewHolder.VIEW_TYPE_DEFAULT;
            MessagesResultAdapter messagesResultAdapter = (MessagesResultAdapter) obj;
            Intrinsics.checkNotNullParameter(messagesResultAdapter, "this$0");
            // This sends the adapter's existing sort order; nothing in this branch changes it
            // first.
            messagesResultAdapter.onSortOrderChange.dispatch(messagesResultAdapter.sortOrder);
            return;
      }
   }

   /**
    * Values 0 and 1 select their own branches, and every other value takes the sort-order branch.
    */
   public NavigationClickListener(int i, Object obj) {
      this.type = i;
      this.target = obj;
   }
}
