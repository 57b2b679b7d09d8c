/*
 * Holds a ConstraintLayout root and the RadioGroup inside it as typed final fields. The caller
 * supplies both, and getRoot returns the ConstraintLayout rather than the group.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RadioGroupBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull RadioGroup radioGroup;

  public RadioGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
