/*
 * Reads the UiWorkspaceAction parcelable stored under ARG_WORKSPACE_ACTION from an Android Bundle.
 */
package app.runtime;

import android.os.Bundle;

import app.workspace.UiWorkspaceAction;

public final class WorkspaceArgs {
    public static Object getWorkspaceAction(Bundle bundle) {
        return bundle.getParcelable("ARG_WORKSPACE_ACTION", UiWorkspaceAction.class);
    }
}
