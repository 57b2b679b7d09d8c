/*
 * Routes a click to one of three targets chosen by kind: 0 continues on a GetStartedFragment, 1
 * sends a shared file's author link to its holder's listener, and any other value calls T0 on a
 * UserGroupDialogFragment. The target must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
package onboarding;

import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.DialogFragment;

import com.alrilia.feature.auth.signup.GetStartedFragment;
import com.alrilia.feature.usergroup.UserGroupDialogFragment;

import app.filepreview.ui.SharedFilesViewHolder;

import messageui.ClickAction;
import app.messageui.MessageAttachmentUi;

@SuppressWarnings("unused")
public final class ActionClickListener implements View.OnClickListener {

  public final int kind;
  public final Object target;
  public ActionClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
  }
  @Override
  public void onClick(View view) {
      switch (kind) {
          case 0: {
                GetStartedFragment fragment = (GetStartedFragment) target;
                int _unused_int3 = GetStartedFragment.DEFAULT_VALUE3;
                fragment.onContinueButtonClicked();
                break;
          }
          case 1: {
              SharedFilesViewHolder holder = (SharedFilesViewHolder) target;
              int _unused_int = SharedFilesViewHolder.NONE;
              MessageAttachmentUi messageAttachmentUi = holder.messageContent;
              // With no attachment content there is no link, and the action is sent only when the
              // link passes URLUtil's URL check.
              String string = messageAttachmentUi != null ? messageAttachmentUi.authorLink : null;
              if (URLUtil.isValidUrl(string)) {
                  holder.listener.onAttachmentAction(string, ClickAction.LINK);
              }
              break;
          }
          default: {
                DialogFragment dialog = (UserGroupDialogFragment) target;
                int _unused_int2 = UserGroupDialogFragment.DEFAULT_STYLE;
                dialog.T0();
          }
      }
  }
}
