/*
 * Click listener serving two kinds of target, chosen by type. A type of 0 forwards the click to
 * the text input view, and any other value toggles mute in a channel's notification settings.
 */
package app.calls.listeners2;

import android.view.View;

import app.channels.MuteChannelUseCase;

import app.channel.settings.ChannelNotificationSettingsViewModel;
import app.channel.settings.ChannelSettingsState;
import app.channel.settings.SettingsCollectLambda;

import com.alrilia.feature.calls.custom.text_input.TextInputView;
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;

public final class TextInputClickListener implements View.OnClickListener {
  public final int type;

  /**
   * Held as Object, so its runtime class must match type, since each branch casts it.
   */
  public final Object target;

  public TextInputClickListener(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        TextInputView.onInputClicked((TextInputView) this.target);
        break;
      default:
        {
          ChannelNotificationSettingsFragment fragment = (ChannelNotificationSettingsFragment) this.target;
          ChannelNotificationSettingsViewModel viewModel = fragment.getViewModel();
          ChannelSettingsState state = (ChannelSettingsState) viewModel.settingsState.getValue();
          // While there is no settings state yet, the click is ignored.
          if (state != null) {
            // Toggles the current muted state of the channel
            boolean muted = !state.muted;
            String channelId = state.channelId;
            MuteChannelUseCase.Params params = new MuteChannelUseCase.Params(channelId, muted);
            SettingsCollectLambda callback = new SettingsCollectLambda(viewModel);
            // For example, a state with muted false sends Params(channelId, true).
            // SettingsCollectLambda, built with the view model, receives the outcome.
            viewModel.muteChannelUseCase.execute(params, callback);
          }
          break;
        }
    }
  }
}
