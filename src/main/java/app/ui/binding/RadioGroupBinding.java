package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root ConstraintLayout holding one RadioGroup. No other child is bound.
 */
public final class RadioGroupBinding implements k4.a_2 {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull RadioGroup radioGroup;

  public RadioGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
  }

  @Override
  public @NonNull View a() {
    return rootView;
  }
}
