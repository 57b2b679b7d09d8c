/*
 * One click listener class serving two unrelated buttons, chosen by an int type: type 0 dismisses
 * the Dialog held as the listener, and any other value opens the invite-people screen from the
 * HorizontalNavigationFragment held there. The holder is stored as OnCreateContextMenuListener and
 * cast back on click, so a type that does not match the object throws ClassCastException.
 */
package app.conversation.messages;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrilia.feature.home.invite.InvitePeopleActivity;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

public final class DialogOrInviteClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener listener;

    public DialogOrInviteClickListener(View.OnCreateContextMenuListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        View.OnCreateContextMenuListener onCreateContextMenuListener = this.listener;
        switch (this.type) {
            case 0: {
                Dialog dialog = (Dialog) onCreateContextMenuListener;
                dialog.dismiss();
                return;
            }
            default: {
                Fragment fragment = (HorizontalNavigationFragment) onCreateContextMenuListener;
                fragment.startActivity(new Intent(view.getContext(), InvitePeopleActivity.class));
                return;
            }
        }
    }
}
