/*
 * Reads the actionable message stored under one fixed key of a navigation bundle, typed as
 * MessageData.
 */
package app.conversation.actions;

import android.os.Bundle;

import app.conversation.messages.MessageData;

public final class ActionableMessageArgs {
   public static Object getActionableMessage(Bundle bundle) {
      return bundle.getParcelable("ARG_ACTIONABLE_MESSAGE", MessageData.class);
   }
}
