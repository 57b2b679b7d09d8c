/*
 * Collects the views of a status editing screen on a ConstraintLayout root: a text input, clear
 * and emoji images, a list of statuses, clear-after, save and emoji labels, and a top app bar.
 * Nine views come in and twelve fields go out. The status input is exposed under three names and
 * the emoji label under two, and every alias is the same object as its original.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class SetStatusBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull EditText editTextStatusText;

  /**
   * Clear image beside the status input; the binding only holds the reference, and any behaviour
   * comes from whoever sets its listener.
   */
  public final @NonNull ImageView imageViewClear;

  public final @NonNull ImageView imageViewStatusEmoji;

  public final @NonNull RecyclerView recyclerViewStatuses;

  public final @NonNull TextView textViewClearAfter;

  public final @NonNull TextView textViewSave;

  public final @NonNull TextView textViewStatusEmoji;

  public final @NonNull MaterialToolbar topAppBar;

  /** The status text field and emoji label again, under the names the status renderer reads. */
  public final @NonNull EditText editTextStatus;

  /**
   * Same object as textViewStatusEmoji, so setting text through either name updates one label.
   */
  public final @NonNull TextView textViewEmoji;

  /** The status text field, as the click handlers name it. */
  public final @NonNull EditText statusInput;

  public SetStatusBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editTextStatusText,
      @NonNull ImageView imageViewClear, @NonNull ImageView imageViewStatusEmoji,
      @NonNull RecyclerView recyclerViewStatuses, @NonNull TextView textViewClearAfter,
      @NonNull TextView textViewSave, @NonNull TextView textViewStatusEmoji,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.editTextStatusText = editTextStatusText;
    this.imageViewClear = imageViewClear;
    this.imageViewStatusEmoji = imageViewStatusEmoji;
    this.recyclerViewStatuses = recyclerViewStatuses;
    this.textViewClearAfter = textViewClearAfter;
    this.textViewSave = textViewSave;
    this.textViewStatusEmoji = textViewStatusEmoji;
    this.topAppBar = topAppBar;
    // The aliases are filled from the constructor arguments rather than from other fields, so
    // their order relative to the earlier assignments makes no difference.
    this.editTextStatus = editTextStatusText;
    this.textViewEmoji = textViewStatusEmoji;
    this.statusInput = editTextStatusText;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
