/*
 * Inflates the onboarding layout and binds its get-started button, its TabLayout of dots and its
 * ViewPager2 of welcome images under a ConstraintLayout root. inflate builds the view tree and
 * passes it to bind, which looks each view up in a fixed order and either returns a binding
 * holding all three or throws naming the first one missing.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alrilia.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentOnBoardingBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull Button btnGetStarted;

  public final @NonNull TabLayout tlDots;

  public final @NonNull ViewPager2 vpWelcomeImages;

  private FragmentOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGetStarted, @NonNull TabLayout tlDots,
      @NonNull ViewPager2 vpWelcomeImages) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.tlDots = tlDots;
    this.vpWelcomeImages = vpWelcomeImages;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params; attaching is then
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentOnBoardingBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.btnGetStarted;
      Button btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.tlDots;
      TabLayout tlDots = ViewBindings.findChildViewById(rootView, id);
      if (tlDots == null) {
        break missingId;
      }

      id = R.id.vpWelcomeImages;
      ViewPager2 vpWelcomeImages = ViewBindings.findChildViewById(rootView, id);
      if (vpWelcomeImages == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException even when all three children are found.
      return new FragmentOnBoardingBinding((ConstraintLayout) rootView, btnGetStarted, tlDots,
          vpWelcomeImages);
    }
    // Reached only by a break; if both tlDots and vpWelcomeImages are absent, id still holds
    // R.id.tlDots, so the message names that first missing view in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
