/*
 * Holds an image view and a text view under a root typed only as ViewGroup, so any container
 * layout can serve as the root. It is built through the public constructor from views the caller
 * supplies, and getRoot returns that same ViewGroup.
 */
package app.binding;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchCountBinding implements ViewBinding {
  private final @NonNull ViewGroup rootView;

  public final @NonNull ImageView imageViewEmojiStatus;

  public final @NonNull TextView textViewEmojiStatus;

  public SearchCountBinding(@NonNull ViewGroup rootView, @NonNull ImageView imageViewEmojiStatus,
      @NonNull TextView textViewEmojiStatus) {
    this.rootView = rootView;
    this.imageViewEmojiStatus = imageViewEmojiStatus;
    this.textViewEmojiStatus = textViewEmojiStatus;
  }

  @Override
  public @NonNull ViewGroup getRoot() {
    return rootView;
  }
}
