/*
 * Holds a labelled input row: label, inner edit text, helper text and end icon. Three aliases,
 * labelView, editText and toggleIcon, refer to those same views. It is built only through the
 * public constructor.
 */
package com.alrilia.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EditTextContainerBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView endIcon;

  public final @NonNull TextView helperText;

  public final @NonNull EditText innerEditText;

  public final @NonNull TextView label;

  /** The same views under the names the input-field listeners read. */
  public final @NonNull TextView labelView;
  public final @NonNull EditText editText;
  public final @NonNull ImageView toggleIcon;

  public EditTextContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView endIcon,
      @NonNull TextView helperText, @NonNull EditText innerEditText, @NonNull TextView label) {
    this.rootView = rootView;
    this.endIcon = endIcon;
    this.helperText = helperText;
    this.innerEditText = innerEditText;
    this.label = label;
    // Each alias is set from its parameter, so label and labelView, innerEditText and editText,
    // and endIcon and toggleIcon are one object per pair.
    this.labelView = label;
    this.editText = innerEditText;
    this.toggleIcon = endIcon;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
