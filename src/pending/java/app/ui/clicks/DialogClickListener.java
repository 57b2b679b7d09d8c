/*
 * Handles clicks for four fragment types, with the kind fixed at construction choosing the
 * behavior and the type the stored fragment is cast to. Kind 0 checks an edited channel name,
 * disables the save button and starts either a rename or a description update. Kind 1 sends a back
 * press through the activity. Kind 2 posts a schedule option as a fragment result and calls T0.
 * Any other kind launches a ResumeNotificationsCoroutine on the settings view model's scope.
 */
package app.ui.clicks;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.ui.platform.f0_2;
import androidx.fragment.app.Fragment;

import app.ui.FragmentDialogsKt;
import com.alrilia.databinding.FragmentEditChannelBinding;

import basics.Unit;

import collections.CollectionJoiner;

import com.alrilia.R;
import com.alrilia.feature.channel.edit.EditChannelFragment;
import com.alrilia.feature.channel.edit.EditChannelFragment.SaveResultHandler;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.PauseNotificationsFragment;
import com.alrilia.feature.settings.ResumeNotificationsCoroutine;

import coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import scheduledmessages.ScheduleOption;

import text.StringsKt;

import ui.unit.LayoutUtils;

import androidx.viewbinding.ViewBinding;

import app.ui.common2.BaseViewModel;

import java.util.regex.Pattern;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 is the edit channel save, 1 back, 2 the scheduled message option, and any other value the
     * pause notifications screen; the fragment must have the matching class.
     */
    public final int kind;
    public final Fragment fragment;

    /**
     * Parameters are id then fragment, the reverse of FragmentClickListener's constructor.
     */
    public DialogClickListener(int id, Fragment dialog) {
        super();
        this.kind = id;
        this.fragment = dialog;
    }

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        Unit result;
        Fragment dialog = this.fragment;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((EditChannelFragment) dialog, "this$0");
                ViewBinding binding = ((EditChannelFragment) dialog).getBinding();
                Intrinsics.checkNotNull(binding);
                String name;
                Intrinsics.checkNotNullParameter((name = ((FragmentEditChannelBinding) binding).nameInput.getText()), "<this>");
                Pattern pattern;
                // The name must be 1 to 80 characters, each a lowercase letter, a digit, an
                // underscore or a hyphen: "team-news_2" passes, and "Team News" fails on the
                // capital and the space. The check runs on the raw input text.
                Intrinsics.checkNotNullExpressionValue(pattern = Pattern.compile("^[\\p{Ll}0-9_-]{1,80}$"), "compile(...)");
                if (!pattern.matcher(name).matches()) {
                    binding = ((EditChannelFragment) dialog).getBinding();
                    Intrinsics.checkNotNull(binding);
                    ((FragmentEditChannelBinding) binding).nameInput.setError(((EditChannelFragment) dialog).getString(R.string.invalid_channel_name));
                    return;
                }

                binding = ((EditChannelFragment) dialog).getBinding();
                Intrinsics.checkNotNull(binding);
                ((FragmentEditChannelBinding) binding).saveButton.setEnabled(false);
                EditChannelViewModel viewModel;
                if ((viewModel = ((EditChannelFragment) dialog).viewModel) != null) {
                    binding = ((EditChannelFragment) dialog).getBinding();
                    Intrinsics.checkNotNull(binding);
                    // The saved name goes through StringsKt.T, while the regex checked the
                    // unprocessed text.
                    name = StringsKt.T(((FragmentEditChannelBinding) binding).nameInput.getText()).toString();
                    binding = ((EditChannelFragment) dialog).getBinding();
                    Intrinsics.checkNotNull(binding);
                    String description = StringsKt.T(((FragmentEditChannelBinding) binding).descriptionInput.getText()).toString();
                    EditChannelFragment editChannelFragment = (EditChannelFragment) dialog;
                    SaveResultHandler saveHandler = new SaveResultHandler(editChannelFragment);
                    Intrinsics.checkNotNullParameter(name, "newName");
                    Intrinsics.checkNotNullParameter(description, "newDescription");
                    // With no item in the view model's state, no update runs, and the handler is
                    // told false further down.
                    EditChannelItem item = (EditChannelItem) CollectionJoiner.elementOrNull(viewModel.state.a());
                    if (item != null) {
                        // A renamed channel is updated first; otherwise only the description is saved
                        if (!Intrinsics.areEqual(name, item.channelName)) {
                            // The rename is launched through BaseViewModel.launch, with the
                            // description and the save handler passed to its result callback.
                            BaseViewModel.launch(viewModel, new UpdateNameContinuation(viewModel, item, name, null), new UpdateNameResultCallback(viewModel, item, description, saveHandler), 1);
                        } else {
                            // If the name is unchanged, only the description is sent, with the
                            // same handler.
                            viewModel.updateDescription(item, description, saveHandler);
                        }

                        result = Unit.a;
                    } else {
                        result = null;
                    }

                    if (result == null) {
                        // Reports false to the handler only when no item was found; in the other
                        // cases the update calls carry the handler.
                        saveHandler.c(Boolean.FALSE);
                    }

                    return;
                } else {
                    // A viewModel that was never assigned always throws
                    // UninitializedPropertyAccessException.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter((ClearAfterFragment) dialog, "this$0");
                ComponentActivity activity;
                // Going through the activity's OnBackPressedDispatcher lets registered back
                // callbacks run before the default back handling.
                if ((activity = ((ClearAfterFragment) dialog).getActivity()) != null) {
                    OnBackPressedDispatcher dispatcher;
                    if ((dispatcher = activity.getOnBackPressedDispatcher()) != null) {
                        dispatcher.onBackPressed();
                    }
                }

                return;
            case 2:
                Intrinsics.checkNotNullParameter((ScheduledMessageOptionsBottomSheetDialogFragment) dialog, "this$0");
                // Posts ScheduleOption.OptionC under the key SCHEDULE_MESSAGE_RESULT, and then
                // calls T0 on the sheet.
                FragmentDialogsKt.setFragmentResult(((ScheduledMessageOptionsBottomSheetDialogFragment) dialog), "SCHEDULE_MESSAGE_RESULT", ScheduleOption.OptionC.INSTANCE);
                ((ScheduledMessageOptionsBottomSheetDialogFragment) dialog).T0();
                return;
            default:
                Intrinsics.checkNotNullParameter((PauseNotificationsFragment) dialog, "this$0");
                NotificationSettingsViewModel settingsViewModel;
                if ((settingsViewModel = ((PauseNotificationsFragment) dialog).viewModel) != null) {
                    // The coroutine is launched on the view model's scope with Dispatchers.b, so
                    // its life follows the view model rather than the fragment.
                    f0_2.e(LayoutUtils.getViewModelScope(settingsViewModel), Dispatchers.b, null, new ResumeNotificationsCoroutine(settingsViewModel, null), 2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }

    }
}
