/*
 * Serves one click handler to the channel notification settings fragment (type 0) and the share
 * fragment (any other type). For type 0 it pops the navigation back stack from the fragment's view
 * and finishes the host activity only when nothing could be popped. For the share case it disables
 * the send button and then makes sure the workspace chosen in the share view model is the active
 * one. If it already is, requests and channels are fetched directly; if not, the switch use case
 * runs and work continues in its callback. Both paths hand off to a DraftCheckAction.
 */
package app.channel.settings;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.navigation.Navigation;
import app.runtime.Checks;
import app.share.DraftCheckAction;
import app.share.ShareViewModel;
import app.share.SwitchWorkspaceCallback;
import com.alrilia.databinding.FragmentShareBinding;
import androidx.viewbinding.ViewBinding;
import app.workspace.WorkspacePreferences;
import app.workspace.WorkspaceSwitchUseCase;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;
import com.alrilia.feature.share.ShareFragment;
import com.alrilia.feature.workspace.Workspace;

public final class SettingsClickListener implements View.OnClickListener {

    public final int type;
    public final BaseFragment fragment;

    public SettingsClickListener(BaseFragment baseFragment, int type) {
        this.type = type;
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View view) {
        int which = this.type;
        boolean shouldFinish = false;
        BaseFragment baseFragment = this.fragment;
        switch (which) {
            case 0:
                Fragment channelNotificationSettingsFragment = (ChannelNotificationSettingsFragment) baseFragment;
                int index = ChannelNotificationSettingsFragment.DEFAULT_INDEX;
                Checks.checkNotNullParameter("this$0", channelNotificationSettingsFragment);
                View fragmentView = channelNotificationSettingsFragment.mView;
                // shouldFinish becomes true only when the view exists and popBackStack returns
                // false, meaning there was nothing to go back to. A null view does nothing.
                if (!(fragmentView == null || Navigation.findNavController(fragmentView).popBackStack())) {
                    shouldFinish = true;
                }
                if (shouldFinish) {
                    channelNotificationSettingsFragment.requireActivity().finish();
                    return;
                }
                return;
            default:
                ShareFragment shareFragment = (ShareFragment) baseFragment;
                int flags = ShareFragment.NO_FLAGS;
                Checks.checkNotNullParameter("this$0", shareFragment);
                ViewBinding viewBinding = shareFragment.getBinding();
                Checks.checkNotNull(viewBinding);
                ((FragmentShareBinding) viewBinding).sendButton.setEnabled(false);
                ShareViewModel shareViewModel = shareFragment.shareViewModel;
                if (shareViewModel == null) {
                    Checks.throwUninitialized("shareViewModel");
                    throw null;
                }
                DraftCheckAction draftCheckAction = new DraftCheckAction(shareFragment);
                Workspace value = shareViewModel.workspaceState.getValue();
                // If workspaceState has no value, the id is null and checkNotNull rejects it
                // before any fetch or switch begins.
                String workspaceId = value != null ? value.workspaceId : null;
                Checks.checkNotNull(workspaceId);
                WorkspacePreferences workspacePreferences = shareViewModel.preferences;
                if (Checks.areEqual(workspaceId, workspacePreferences.getActiveWorkspaceId())) {
                    String activeUserId = workspacePreferences.getActiveUserId();
                    if (activeUserId == null) {
                        activeUserId = "";
                    }
                    shareViewModel.fetchRequests.fetch(workspaceId, activeUserId);
                    shareViewModel.channelsRepository.fetch(workspaceId, activeUserId);
                    // Boolean.TRUE goes straight to the draft check here. On the other path,
                    // SwitchWorkspaceCallback receives the same action.
                    draftCheckAction.run(Boolean.TRUE);
                    return;
                }
                WorkspaceSwitchUseCase.SwitchParams switchParams = new WorkspaceSwitchUseCase.SwitchParams(workspaceId);
                SwitchWorkspaceCallback switchWorkspaceCallback = new SwitchWorkspaceCallback(draftCheckAction, shareViewModel, workspaceId);
                shareViewModel.switchWorkspaceUseCase.invoke(switchParams, switchWorkspaceCallback);
                return;
        }
    }
}
