/*
 * Builds a new view model on every get call, choosing by the integer kind which one: kind 0 builds
 * the call-members view model from the workspace preferences the source yields, and any other kind
 * builds the attach-item view model from a Context.
 */
package app.calls.members;

import android.content.Context;

import app.conversation.messages.AttachItemViewModel;

import app.workspace.WorkspacePreferences;

import no.a_2;

import un.d_2;

public final class ServiceProvider implements d_2 {
  public final a_2 source;

  public final int kind;

  public ServiceProvider(d_2 source, int i) {
    this.kind = i;
    this.source = source;
  }

  @Override
  public final Object get() {
    // The value from source.get() is cast to the type the branch needs, so a source of the wrong
    // type fails here.
    switch (kind) {
      case 0: {
        WorkspacePreferences workspacePreferences = (WorkspacePreferences) source.get();
        return new CallMembersViewModel(workspacePreferences);
      }
      default: {
        Context context = (Context) source.get();
        return new AttachItemViewModel(context);
      }
    }
  }
}
