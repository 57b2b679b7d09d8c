/*
 * Holds a LinearLayout row with a button and a text view as typed final fields. It has no inflate
 * method, so whoever constructs it supplies every view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

public final class ActionButtonBinding implements ViewBinding {
  public final @NonNull LinearLayout rootView;

  public final @NonNull AppCompatButton button;

  public final @NonNull TextView text;

  /**
   * Takes text before button, opposite to the field order. Both parameters are distinct types, so
   * swapping them fails to compile.
   */
  public ActionButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.text = text;
    this.button = button;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
