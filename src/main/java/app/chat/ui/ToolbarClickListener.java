package app.chat.ui;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.AppCompatEditText;

import app.ui.FragmentDialogsKt;
import app.ui.ViewUtilsKt;
import app.ui.binding.FragmentSelectContactsBinding;

import com.alrilia.R;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment;
import com.alrilia.feature.profile.profilechannel.ProfileChannelsActivity;
import com.alrilia.feature.share.workspace.ChooseWorkspaceFragment;

import cp.k_2;

import k4.a_2;

public final class ToolbarClickListener implements android.view.View.OnClickListener {
  public final Object target;

  public final int kind;

  /**
   * kind 0 needs a SelectContactsFragment, 1 a ProfileChannelsActivity, and any other value a
   * ChooseWorkspaceFragment. A mismatched target throws ClassCastException on click.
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
        k_2.f("this$0", (SelectContactsFragment) baseFragment);
        a_2 binding = baseFragment.binding;
        k_2.c(binding);
        int childCount = ((FragmentSelectContactsBinding) binding).chipGroup.getChildCount();
        boolean z = true;
        // One child is left out of the count before comparing with 20. For example, 20 children
        // give 19, so the keyboard opens. 21 children give 20, so the toast shows instead.
        int i = childCount - 1;
        if (!(i < 20)) {
          z = false;
        }
        if (!(z)) {
          FragmentDialogsKt.showToast(R.string.channel_member_limit_reached, baseFragment);
          break;
        } else {
          a_2 binding2 = baseFragment.binding;
          k_2.c(binding2);
          AppCompatEditText etSearch = ((FragmentSelectContactsBinding) binding2).searchField;
          k_2.e("etSearch", etSearch);
          ViewUtilsKt.showKeyboard(etSearch);
          break;
        }
      }
      case 1: {
        Activity activity = (Activity) target;
        int value2 = ProfileChannelsActivity.INITIAL_VALUE;
        k_2.f("this$0", (ProfileChannelsActivity) activity);
        // Finishing closes the activity directly rather than going through a back dispatcher as
        // the default branch does.
        activity.finish();
        break;
      }
      default: {
        BaseFragment baseFragment2 = (BaseFragment) target;
        int value3 = ChooseWorkspaceFragment.INITIAL_STATE;
        k_2.f("this$0", (ChooseWorkspaceFragment) baseFragment2);
        ComponentActivity activity = baseFragment2.W();
        // Back is dispatched only when both the activity and its dispatcher exist; otherwise the
        // click has no effect.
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
