/*
 * Handles one of two click behaviours for a contact-invite or recipient screen, chosen by the
 * integer given at construction. With kind 0 the host is a contact-selection screen: the emails of
 * the contacts in the view model's excluded-emails state are collected, only those that pass the
 * URL helper's check are offered to the view model, and the screen then navigates up. Any other
 * kind treats the host as a recipient chooser and forwards the click to the activity's back-press
 * dispatcher.
 */
package app.chat.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.invite.emails.DismissAction;
import app.invite.emails.InvitePeopleViewModel;
import app.linkify.UrlHelper;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment;
import com.alrilia.feature.share.recipient.ChooseRecipientFragment;

import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public final class InviteClickListener implements android.view.View.OnClickListener {
  public final BaseFragment host;

  /**
   * Selects the branch in onClick: 0 for contact selection, any other value for the
   * recipient-chooser back action.
   */
  public final int kind;

  public InviteClickListener(BaseFragment host, int i) {
    this.kind = i;
    this.host = host;
  }

  @Override
  public final void onClick(View it) {
    switch (kind) {
      case 0: {
        BaseFragment baseFragment = host;
        int value = SelectContactsFragment.INITIAL_INDEX;
        // Throws if the host is null, and the cast throws if the host is not a
        // SelectContactsFragment, so kind 0 must only be paired with that fragment.
        Intrinsics.checkNotNullParameter((SelectContactsFragment) baseFragment, "this$0");
        InvitePeopleViewModel viewModel = ((SelectContactsFragment) baseFragment).getViewModel();
        Object first = viewModel.getExcludedEmails().getValue();
        ArrayList args$iv = new ArrayList();
        // Each element of the state value is cast to ContactItem, so the state must hold only
        // contacts.
        for (Object it$iv$iv : (Iterable) first) {
          args$iv.add(((ContactItem) it$iv$iv).getEmail());
        }
        List validEmails = new ArrayList();
        Iterator it$iv = args$iv.iterator();
        while (it$iv.hasNext()) {
          Object element$iv$iv = it$iv.next();
          // A null email is passed through as null rather than skipped, leaving the decision to
          // the helper.
          if (UrlHelper.isValid(element$iv$iv != null ? ((String) element$iv$iv) : null)) {
            validEmails.add(element$iv$iv);
          }
        }
        Iterator email$iv = validEmails.iterator();
        while (email$iv.hasNext()) {
          // Each email is added one at a time, so two contacts with the same email lead to two
          // calls.
          viewModel.tryAddEmail((String) email$iv.next(), DismissAction.INSTANCE);
        }
        // Navigation happens only after all emails are offered, so the view model is updated
        // before this screen is left.
        NavHostFragment.findNavController(baseFragment).navigateUp();
        break;
      }
      default: {
        BaseFragment baseFragment2 = host;
        // Kinds other than 0 need a ChooseRecipientFragment host, or the cast fails.
        Intrinsics.checkNotNullParameter((ChooseRecipientFragment) baseFragment2, "this$0");
        ComponentActivity activity = baseFragment2.getActivity();
        // A fragment not attached to an activity has none, so the click then does nothing.
        if (activity != null) {
          OnBackPressedDispatcher d = activity.getOnBackPressedDispatcher();
          if (d != null) {
            d.onBackPressed();
          }
        }
        break;
      }
    }
  }
}
