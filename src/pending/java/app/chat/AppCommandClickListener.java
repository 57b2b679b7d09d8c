/*
 * Forwards a click to the adapter's listener with the app command captured at construction. The
 * listener is read from the adapter on each click, so a listener set or cleared later takes
 * effect, and a null listener makes the click do nothing.
 */
package app.chat;

import android.view.View;
import commands.model.AppCommand;

public final class AppCommandClickListener implements View.OnClickListener {
    public final MentionsAdapter owner;

    public final AppCommand appCommand;

    public AppCommandClickListener(final MentionsAdapter owner, final AppCommand appCommand) {
        this.owner = owner;
        this.appCommand = appCommand;
    }

    @Override
    public final void onClick(final View view) {
        final MentionsListener listener = owner.listener;
        if (listener != null) {
            listener.onAppCommandClicked(appCommand);
        }
    }
}
