/*
 * Handles two callbacks from the share screen, chosen by mode. Mode 0 expands a picked group into
 * its members: each member gets a user chip and is then added to the new-message view model's
 * selection, after which the activity refreshes its join warning. Any other mode takes a channel
 * id and shares the message to it.
 */
package app.conversation.share;

import app.channel.embedded.UserMappersKt;

import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.newmessage.NewMessageViewModel;
import com.alrilia.feature.newmessage.SearchResult;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GroupSelectHandler implements Function1 {
  @Override
  public final Object invoke(Object obj) {
    int i = MessageShareActivity.DEFAULT_FLAG;
    Unit unit = Unit.INSTANCE;
    MessageShareActivity messageShareActivity = this.activity;
    switch (mode) {
      case 0: {
        SearchResult.Group group2 = (SearchResult.Group) obj;
        Intrinsics.checkNotNullParameter(group2, "group");
        messageShareActivity.getClass();
        // The members are iterated twice, adding chips first and selections second. An empty group
        // adds nothing but still refreshes the join warning.
        Iterable iterable = (Iterable) group2.members;
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
          User user = (User) it.next();
          String displayName = user.getDetails().displayName;
          String str2 = user.getDetails().id;
          MessageShareActivity.addDestinationChip(messageShareActivity, displayName, null, user.getDetails().avatarUrl, null, str2, 10);
        }
        NewMessageViewModel newMessageViewModel = messageShareActivity.newMessageViewModel;
        if (newMessageViewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
          throw null;
        }
        Iterator it2 = iterable.iterator();
        while (it2.hasNext()) {
          User user2 = (User) it2.next();
          // The workspace context is read for each member and replaced by an empty string when
          // unset, so toComposeMemberWithDefaults always receives a non-null value.
          String strD = newMessageViewModel.workspaceContext.getValue();
          if (strD == null) {
            strD = "";
          }
          newMessageViewModel.selectUser(UserMappersKt.toComposeMemberWithDefaults(user2, strD, false, 0L, 12));
        }
        messageShareActivity.updateJoinWarning();
        return unit;
      }
      default: {
        String str = (String) obj;
        // A null channel id throws here, before shareMessage is reached.
        Intrinsics.checkNotNullParameter(str, "channelId");
        messageShareActivity.shareMessage(str);
        return unit;
      }
    }
  }

  public GroupSelectHandler(
    MessageShareActivity messageShareActivity, 
    int i) {
      this.mode = i;
      this.activity = messageShareActivity;
  }

  public final MessageShareActivity activity;

  public final int mode;
}
