/*
 * Click handler for the remove control of one destination chip on the share screen. It always
 * removes the chip view, then undoes the selection the chip stood for. A chip with a channel id
 * clears the selected channel and restores the search UI. A chip with a user id drops that user
 * from the selection and, once no users are left, lets channels appear again and restores the
 * search UI. The channel id is checked first, so a chip with both ids only clears the channel.
 */
package app.conversation.share;

import android.view.View;
import android.widget.TextView;

import app.auth.ViewExtensionsKt;
import app.ui.binding.ComposerBinding;
import app.ui.base.CallbackDispatcher;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.alrilia.R;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.newmessage.NewMessageViewModel;

import kotlin.jvm.internal.Intrinsics;

import newmessage.PredicateAdapter;

public final class ChipRemoveListener implements View.OnClickListener {
  public ChipRemoveListener(
    FlexboxLayout flexboxLayout, 
    Chip chip, 
    MessageShareActivity messageShareActivity, 
    String str, 
    String str2) {
      this.flexbox = flexboxLayout;
      this.chip = chip;
      this.activity = messageShareActivity;
      this.pendingChannelId = str;
      this.userId = str2;
  }

  public final MessageShareActivity activity;

  public final Chip chip;

  public final FlexboxLayout flexbox;

  public final String pendingChannelId;

  public final String userId;

  @Override
  public final void onClick(View view) {
    int i = MessageShareActivity.DEFAULT_FLAG;
    // The view is removed before any state change, so the chip is gone even if a later late-init
    // check throws.
    this.flexbox.removeView(this.chip);
    MessageShareActivity messageShareActivity = this.activity;
    String str = this.pendingChannelId;
    if (str != null) {
      NewMessageViewModel newMessageViewModel = messageShareActivity.newMessageViewModel;
      if (newMessageViewModel == null) {
        Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
        throw null;
      }
      // Clearing selectedUserId drops the channel destination. The join warning is then hidden,
      // the results list is shown again (visibility 0 is VISIBLE) and the input gets the search
      // hint back.
      newMessageViewModel.selectedUserId = null;
      ComposerBinding composerBinding = messageShareActivity.binding;
      if (composerBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      TextView textView = composerBinding.tvJoinWarning;
      Intrinsics.checkNotNullExpressionValue(textView, "tvJoinWarning");
      ViewExtensionsKt.setGone(textView);
      ComposerBinding composerBinding2 = messageShareActivity.binding;
      if (composerBinding2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      View view2 = composerBinding2.rvSearchResults;
      Intrinsics.checkNotNullExpressionValue(view2, "rvSearchResults");
      view2.setVisibility(0);
      ComposerBinding composerBinding3 = messageShareActivity.binding;
      if (composerBinding3 != null) {
        composerBinding3.editInput.setHint(R.string.message_new_search_hint);
        return;
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
    }
    String str2 = this.userId;
    if (str2 != null) {
      NewMessageViewModel newMessageViewModel2 = messageShareActivity.newMessageViewModel;
      if (newMessageViewModel2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
        throw null;
      }
      final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(15, str2);
      // The predicate built from this user id decides which entries leave selectedUsers. The list
      // is read again afterwards to decide whether the screen is back to an empty selection.
      newMessageViewModel2.selectedUsers.removeIf(new PredicateAdapter(callbackDispatcher));
      if (newMessageViewModel2.selectedUsers.isEmpty()) {
        // Once no users remain, includeChannels is set to true so that search results may list
        // channels again.
        newMessageViewModel2.includeChannels.setValue(Boolean.TRUE);
      }
      NewMessageViewModel newMessageViewModel3 = messageShareActivity.newMessageViewModel;
      if (newMessageViewModel3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
        throw null;
      }
      boolean zIsEmpty = newMessageViewModel3.selectedUsers.isEmpty();
      // An empty selection returns the screen to its initial search state: results visible, search
      // hint shown and join warning hidden.
      if (zIsEmpty) {
        ComposerBinding composerBinding4 = messageShareActivity.binding;
        if (composerBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        View view3 = composerBinding4.rvSearchResults;
        Intrinsics.checkNotNullExpressionValue(view3, "rvSearchResults");
        view3.setVisibility(0);
        composerBinding4.editInput.setHint(R.string.message_new_search_hint);
        TextView textView2 = composerBinding4.tvJoinWarning;
        Intrinsics.checkNotNullExpressionValue(textView2, "tvJoinWarning");
        ViewExtensionsKt.setGone(textView2);
      }
      ComposerBinding composerBinding5 = messageShareActivity.binding;
      if (composerBinding5 != null) {
        // The input is re-enabled on every user-chip removal, whether or not other users remain.
        composerBinding5.editInput.setEnabled(true);
        return;
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
    }
    // When the chip has neither id, removing the view is the only effect.
    MessageShareActivity messageShareActivity2 = this.activity;
    messageShareActivity2.getClass();
  }
}
