/*
 * Dispatches a click on its kind. Kind 0 reports Camera to the call controls. Kind 1 starts the
 * contacts-permission flow for the invite screen. Any other kind moves the share screen to
 * workspace selection through the Navigation component.
 */
package app.clicklisteners;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.NavDestination;

import androidx.navigation.NavController;

import android.os.Bundle;
import android.view.View;

import app.activity.launchers.PermissionHelpers;
import app.oblanex.AssetPackUtils;
import app.invite.emails.InviteContactsAction;
import app.invite.emails.OpenContactsPickerAction;

import com.alrilia.R;
import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.share.ShareFragment;


import java.util.List;

public final class InviteContactsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public InviteContactsClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallControlsView controls = (CallControlsView) owner;
                CallControlsListener listener = controls.controlsListener;
                if (listener != null) {
                    listener.onControlClicked(CallControlState.Camera.INSTANCE);
                }
                break;
            }
            case 1: {
                InvitePeopleFragment fragment = (InvitePeopleFragment) owner;
                // The single-permission list is built once and given both to the request and to
                // InviteContactsAction, so both work on the same permission set.
                List permissions = AssetPackUtils.listOf("android.permission.READ_CONTACTS");
                // The rationale string and the two actions are all handed to requestPermissions,
                // which decides which action runs. The click itself touches no contacts.
                PermissionHelpers.requestPermissions(fragment, permissions,
                        R.string.permission_request_contacts_rationale,
                        new InviteContactsAction(fragment, permissions), new OpenContactsPickerAction(fragment));
                break;
            }
            default: {
                ShareFragment fragment = (ShareFragment) owner;
                NavController navController = NavHostFragment.findNavController(fragment);
                // An empty Bundle is passed as the navigation arguments, so the destination
                // receives no extra values.
                Bundle bundle = new Bundle();
                // Navigate only when the current destination offers this action
                NavDestination destination = navController.getCurrentDestination();
                // Without this guard, a second quick click made after the first navigation has
                // already left the share destination would make navigate throw, since the action
                // id is unknown at the new destination. A graph with no current destination is
                // skipped as well.
                if (destination != null && destination.getAction(R.id.fromShareToChooseWorkspace) != null) {
                    navController.navigate(R.id.fromShareToChooseWorkspace, bundle, null);
                }
                break;
            }
        }
    }
}
