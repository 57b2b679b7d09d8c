/*
 * No-argument callback for NewMessageFragment whose mode picks one of two actions. Mode 0 returns
 * a new ConversationHeaderAdapter built from the fragment's workspace timezone and a
 * UserIdListener bound to the fragment. Any other mode asks the host activity to select tab 1 and
 * returns Unit.
 */
package newmessage;

import conversation.header.ConversationHeaderAdapter;

import com.alrilia.feature.home.navigation.HomeNavigationActions;
import com.alrilia.feature.newmessage.NewMessageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentLambda implements Function0 {
  public final int switchingField;
  public final NewMessageFragment target;

  public FragmentLambda(NewMessageFragment newMessageFragment, int switchingField) {
    this.switchingField = switchingField;
    this.target = newMessageFragment;
  }

  @Override
  public final Object invoke() {
    return switch (this.switchingField) {
      case 0 -> {
        ConversationHeaderAdapter adapter = new ConversationHeaderAdapter(this.target.getWorkspaceTimezone(),
            new NewMessageFragment.UserIdListener(this.target));
        yield adapter;
      }
      default -> {
        HomeNavigationActions homeNavigationActions = this.target.getHostActivity();
        // The host activity may be absent, in which case nothing is selected but Unit is still
        // returned.
        if (homeNavigationActions != null) {
          homeNavigationActions.selectTab(1);
        }
        yield Unit.INSTANCE;
      }
    };
  }
}
