/*
 * Routes jump-to search callbacks into the fragment. Mode 0 takes a direct-message result and
 * hands it to handleNewMessageEvent, and any other mode takes a channel id and navigates to it.
 */
package app.jumpto.handlers;

import com.alrilia.feature.home.jumpto.JumpToFragment;
import com.alrilia.feature.newmessage.SearchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class JumpToResultHandler implements Function1 {
  @Override
  public final Object invoke(Object obj) {
    int i = JumpToFragment.DEFAULT_INDEX;
    Unit unit = Unit.INSTANCE;
    JumpToFragment jumpToFragment = this.fragment;
    switch (mode) {
      case 0: {
        SearchResult.Direct direct = (SearchResult.Direct) obj;
        // Both branches throw on a null argument before calling into the fragment, so a null
        // result never reaches navigation.
        Intrinsics.checkNotNullParameter(direct, "it");
        jumpToFragment.handleNewMessageEvent(direct);
        return unit;
      }
      default: {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "channelId");
        jumpToFragment.navigateToDestination(str);
        return unit;
      }
    }
  }

  public final JumpToFragment fragment;

  public JumpToResultHandler(
    JumpToFragment jumpToFragment, 
    int i) {
      this.mode = i;
      this.fragment = jumpToFragment;
  }

  public final int mode;
}
