/*
 * Holds the home screen layout, whose root is itself a FragmentContainerView, so the binding
 * exposes only that root. Both the constructor and bind are private, so inflate is the only way to
 * get one from outside.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

public final class ActivityHomeBinding implements ViewBinding {
  private final @NonNull FragmentContainerView rootView;

  private ActivityHomeBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull FragmentContainerView getRoot() {
    return rootView;
  }

  public static @NonNull ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // attaches it.
    return bind(inflater.inflate(R.layout.activity_home, null, false));
  }

  private static @NonNull ActivityHomeBinding bind(@NonNull View rootView) {
    // Casts the inflated root; a layout whose root is another view type throws ClassCastException
    // here.
    return new ActivityHomeBinding((FragmentContainerView) rootView);
  }
}
