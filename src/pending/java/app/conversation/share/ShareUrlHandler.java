/*
 * Receives a string from the share screen and, by mode, either opens it as a URL (mode 0) or
 * passes it to the activity's shareMessage (any other mode).
 */
package app.conversation.share;

import app.channel.NavigationIntentsKt;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShareUrlHandler implements Function1 {
  @Override
  public final Object invoke(Object obj) {
    int i = MessageShareActivity.DEFAULT_FLAG;
    Unit unit = Unit.INSTANCE;
    MessageShareActivity messageShareActivity = this.activity;
    String str = (String) obj;
    switch (mode) {
      case 0:
        // Mode 0 rejects a null string by throwing, while the other mode silently skips a null
        // string and still returns Unit.
        Intrinsics.checkNotNullParameter(str, "url");
        NavigationIntentsKt.openUrl(messageShareActivity, str);
        return unit;
      default:
        if (str != null) {
          messageShareActivity.shareMessage(str);
        }
        return unit;
    }
  }

  public ShareUrlHandler(
    MessageShareActivity messageShareActivity, 
    int i) {
      this.mode = i;
      this.activity = messageShareActivity;
  }

  public final MessageShareActivity activity;

  public final int mode;
}
