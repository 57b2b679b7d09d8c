package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

import com.alrilia.feature.calls.custom.renderer.VideoRenderer;

/**
 * Views of call_tile_view. CallTileView looks them up itself and passes them in; isSpeaking and
 * loading are checked there but not kept.
 */
public final class CallTileViewBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView ivAvatar;

  public final @NonNull ImageView ivHandRaisedIndicator;

  public final @NonNull ImageView ivMicrophoneIndicator;

  public final @NonNull VideoRenderer renderer;

  public final @NonNull TextView tvName;

  /** Looked up here from the root: the renderer's overlay, which the tile's render listener hides. */
  public final View rendererOverlay;

  public CallTileViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivHandRaisedIndicator, @NonNull ImageView ivMicrophoneIndicator,
      @NonNull VideoRenderer renderer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivHandRaisedIndicator = ivHandRaisedIndicator;
    this.ivMicrophoneIndicator = ivMicrophoneIndicator;
    this.renderer = renderer;
    this.tvName = tvName;
    this.rendererOverlay = rootView.findViewById(R.id.rendererOverlay);
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
