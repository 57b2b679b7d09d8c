/*
 * Handles toolbar clicks, and the integer kind picks both the target's type and the action. Kind 0
 * on the contacts-selection screen either shows a member-limit toast or shows the keyboard on the
 * search field, depending on how many chips are selected. Kind 1 finishes the profile channels
 * activity. Any other kind reaches the back-press dispatcher of the choose-workspace fragment's
 * activity. Each case casts the target, so the target must match the kind.
 */
package app.chat.ui;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.AppCompatEditText;

import app.ui.FragmentDialogsKt;
import app.ui.ViewUtilsKt;
import app.ui.binding.SelectContactsBinding;

import com.alrilia.R;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment;
import com.alrilia.feature.profile.profilechannel.ProfileChannelsActivity;
import com.alrilia.feature.share.workspace.ChooseWorkspaceFragment;


public final class ToolbarClickListener implements android.view.View.OnClickListener {
  public final Object target;

  public final int kind;

  /**
   * Takes the kind first and the target second.
   */
  public ToolbarClickListener(int i, Object obj) {
    this.kind = i;
    target = obj;
  }

  @Override
  public final void onClick(View it) {
    switch (kind) {
      case 0: {
        BaseFragment baseFragment = (BaseFragment) target;
        int value = SelectContactsFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter((SelectContactsFragment) baseFragment, "this$0");
        ViewBinding binding = baseFragment.getBinding();
        Intrinsics.checkNotNull(binding);
        int childCount = ((SelectContactsBinding) binding).chipGroup.getChildCount();
        boolean z = true;
        // The chip count minus one is compared against 20. For example, 20 chips give 19 and open
        // search, while 21 chips give 20, which is not below 20, so the limit toast appears.
        int i = childCount - 1;
        if (!(i < 20)) {
          z = false;
        }
        if (!(z)) {
          FragmentDialogsKt.showToast(R.string.channel_member_limit_reached, baseFragment);
          break;
        } else {
          ViewBinding binding2 = baseFragment.getBinding();
          Intrinsics.checkNotNull(binding2);
          AppCompatEditText etSearch = ((SelectContactsBinding) binding2).searchField;
          Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
          ViewUtilsKt.showKeyboard(etSearch);
          break;
        }
      }
      case 1: {
        Activity activity = (Activity) target;
        int value2 = ProfileChannelsActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter((ProfileChannelsActivity) activity, "this$0");
        activity.finish();
        break;
      }
      default: {
        BaseFragment baseFragment2 = (BaseFragment) target;
        int value3 = ChooseWorkspaceFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter((ChooseWorkspaceFragment) baseFragment2, "this$0");
        // If the activity or its dispatcher is null, the click does nothing.
        ComponentActivity activity = baseFragment2.W();
        if (activity != null) {
          OnBackPressedDispatcher d = activity.d();
          if (d != null) {
            d.c();
          }
        }
        break;
      }
    }
  }

}
