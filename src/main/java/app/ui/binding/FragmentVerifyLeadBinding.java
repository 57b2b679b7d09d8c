/*
 * Holds typed references to a PIN entry screen: a back image, a paste-from-clipboard button with
 * progress, the PIN field, and texts for the sent-email notice and errors. The public constructor
 * stores the views exactly as passed, so callers must locate them under the ConstraintLayout root
 * first.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.custom_views.PinEntryEditTextView;

public final class FragmentVerifyLeadBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * Typed as ImageView rather than Button, so Button-specific methods are not available through
   * this field.
   */
  public final @NonNull ImageView btnBack;

  public final @NonNull ButtonProgressView btnPasteFromClipboard;

  public final @NonNull PinEntryEditTextView etPin;

  public final @NonNull TextView tvEmailSent;

  public final @NonNull TextView tvError;

  public FragmentVerifyLeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ButtonProgressView btnPasteFromClipboard, @NonNull PinEntryEditTextView etPin,
      @NonNull TextView tvEmailSent, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPasteFromClipboard = btnPasteFromClipboard;
    this.etPin = etPin;
    this.tvEmailSent = tvEmailSent;
    this.tvError = tvError;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
