/*
 * Dispatches a click on its kind. Kind 0 reports Microphone to the call controls. Kind 1 commits
 * the add-members screen. Any other kind saves the custom status of the set-status screen. Both
 * screen branches pass their work to the fragment's view model, which launches it as a coroutine
 * instead of running it on the click thread.
 */
package app.clicklisteners;

import android.view.View;


import app.chat.embedded.ChannelWithUsers;
import app.customstatus.CustomStatusViewModel;
import app.customstatus.SaveCustomStatusAction2;
import app.customstatus.SaveCustomStatusResultHandler;
import app.ui.common2.BaseViewModel;

import channel.members.AddMembersViewModel;
import channel.members.CreateNewChannelAction;
import channel.members.UpdateUsersAction;

import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.channel.members.AddMemberFragment;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.database.embedded.ChannelWithUsersKt;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.StateFlow;

import ui.unit.LayoutUtils;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;

public final class MembersStatusClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public MembersStatusClickListener(int kind, Object owner) {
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
                    listener.onControlClicked(CallControlState.Microphone.INSTANCE);
                }
                break;
            }
            case 1: {
                AddMemberFragment fragment = (AddMemberFragment) owner;
                AddMembersViewModel viewModel = fragment.addMembersViewModel;
                // The current channel is taken from the view model's StateFlow snapshot at click
                // time, not collected.
                StateFlow channelFlow = viewModel.channel;
                ChannelWithUsers channel = (ChannelWithUsers) channelFlow.getValue();
                // A channel takes the direct path when it is either direct or multi-direct. A null
                // value is neither, so a channel that has not loaded yet falls through to
                // UpdateUsersAction.
                boolean isDirect = channel != null && ChannelWithUsersKt.isDirect(channel);
                if (!isDirect) {
                    // The flow is read a second time rather than reusing channel, so a value
                    // emitted between the two reads decides the multi-direct check.
                    ChannelWithUsers current = (ChannelWithUsers) channelFlow.getValue();
                    isDirect = current != null && ChannelWithUsersKt.isMultiDirect(current);
                }
                // Direct and multi-direct channels launch CreateNewChannelAction, and all others
                // launch UpdateUsersAction. Both run on the IO dispatcher in the scope that
                // LayoutUtils.viewModelScope returns for this view model.
                if (isDirect) {
                    BuildersKt.launch(LayoutUtils.viewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            new CreateNewChannelAction(viewModel, null));
                } else {
                    BuildersKt.launch(LayoutUtils.viewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            new UpdateUsersAction(viewModel, null));
                }
                break;
            }
            default: {
                SetStatusFragment fragment = (SetStatusFragment) owner;
                CustomStatusViewModel viewModel = fragment.viewModel;
                // The save action and its result handler are both bound to the same view model
                // instance. The trailing argument is passed to BaseViewModel.launch as it stands.
                BaseViewModel.launch(viewModel, new SaveCustomStatusAction2(viewModel, null),
                        new SaveCustomStatusResultHandler(viewModel), 1);
                break;
            }
        }
    }
}
