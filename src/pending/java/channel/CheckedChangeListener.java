/*
 * Reacts to a toggle on one of two screens, chosen by kind. Kind 0 passes the new checked state to
 * the new-channel fragment's private setting. Any other kind treats the fragment as the
 * preferences screen. It first confirms there is an active workspace and an active user, then
 * starts a background action that sets automatic time zone to the new state. The fragment must
 * match the kind, or the cast throws ClassCastException.
 */
package channel;

import android.widget.CompoundButton;

import app.preferences.PreferencesViewModel;
import app.preferences.SetTimezoneAutomaticallyAction;
import app.users.CommonUtils;
import app.workspace.WorkspacePreferences;

import com.alrilia.core.exception.Failure;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.channel.create.NewChannelFragment;
import com.alrilia.feature.preferences.PreferencesFragment;

import coroutines.CoroutineLauncher;

import dispatchers.CoroutineDispatchers;

import lang.Pair;

import text.StringTrimmer;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final BaseFragment fragment;
    public final int kind;

    public CheckedChangeListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0:
                NewChannelFragment fragment3 = (NewChannelFragment) fragment;
                int i = NewChannelFragment.DEFAULT_INDEX;
                fragment3.onPrivateChanged(checked);
                return;
            default:
                PreferencesFragment fragment4 = (PreferencesFragment) fragment;
                int i2 = PreferencesFragment.DEFAULT_INDEX;
                PreferencesViewModel viewModel = (PreferencesViewModel) fragment4.viewModel.getValue();
                WorkspacePreferences session = viewModel.workspaceContext;
                String activeWorkspaceId = session.getActiveWorkspaceId();
                // A null id is turned into an empty string, so the blank check gets a string
                // instead of null.
                String workspaceId = activeWorkspaceId == null ? "" : activeWorkspaceId;
                if (StringTrimmer.isBlank(workspaceId)) {
                    // A missing workspace and a missing user are reported as different Failure
                    // values, and no action is launched in either case.
                    viewModel.postFailure(Failure.TooManyRequests.INSTANCE);
                    return;
                }
                String activeUserId = session.getActiveUserId();
                String userId = activeUserId == null ? "" : activeUserId;
                if (StringTrimmer.isBlank(userId)) {
                    viewModel.postFailure(Failure.PaymentRequired.INSTANCE);
                    return;
                } else if (checked == ((Boolean) ((Pair) viewModel.settingsState.getValue()).second).booleanValue()) {
                    return;
                } else {
                    // The action runs in the view model's scope on the IO dispatcher, so its
                    // lifetime follows that scope rather than this listener.
                    CoroutineLauncher.launch(CommonUtils.viewModelScope(viewModel), CoroutineDispatchers.IO, null, new SetTimezoneAutomaticallyAction(viewModel, checked, null), 2);
                    return;
                }
        }
    }
}
