/*
 * Holds a LinearLayout root with a RadioGroup and a MaterialToolbar exactly as passed in, with no
 * lookup or checking of its own. getRoot hands back the LinearLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

public final class SecondaryToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  public SecondaryToolbarBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroup,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
