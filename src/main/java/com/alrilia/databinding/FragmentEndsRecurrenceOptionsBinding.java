/*
 * Binds the views of the recurrence-end options screen: a radio group with never, after and
 * specific-date choices, an occurrence count field, a date row and a save button. inflate creates
 * R.layout.fragment_ends_recurrence_options and passes the root to bind. bind looks up 11 children
 * in order, and each radio button is looked up by its own id. The binding is built only when all
 * 11 are found; otherwise bind throws, naming the first missing one.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentEndsRecurrenceOptionsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * Like every view field here, never null once the binding exists, because bind refuses to
   * construct it with any view missing.
   */
  public final @NonNull Button btnSave;

  public final @NonNull LinearLayout customOptions;

  public final @NonNull EditText etOccurrence;

  public final @NonNull LinearLayout occurrences;

  public final @NonNull RadioButton radioAfter;

  public final @NonNull RadioButton radioNever;

  public final @NonNull RadioButton radioSpecificDate;

  public final @NonNull RadioGroup rgEndsRecurrence;

  public final @NonNull LinearLayout specificDate;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvSpecificDate;

  /**
   * Private and positional. The three RadioButton and three LinearLayout parameters must keep the
   * order used in bind's call, or the choices would be wired to the wrong fields.
   */
  private FragmentEndsRecurrenceOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull LinearLayout customOptions, @NonNull EditText etOccurrence,
      @NonNull LinearLayout occurrences, @NonNull RadioButton radioAfter,
      @NonNull RadioButton radioNever, @NonNull RadioButton radioSpecificDate,
      @NonNull RadioGroup rgEndsRecurrence, @NonNull LinearLayout specificDate,
      @NonNull MaterialToolbar topAppBar, @NonNull TextView tvSpecificDate) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.customOptions = customOptions;
    this.etOccurrence = etOccurrence;
    this.occurrences = occurrences;
    this.radioAfter = radioAfter;
    this.radioNever = radioNever;
    this.radioSpecificDate = radioSpecificDate;
    this.rgEndsRecurrence = rgEndsRecurrence;
    this.specificDate = specificDate;
    this.topAppBar = topAppBar;
    this.tvSpecificDate = tvSpecificDate;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout.
   */
  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent if attachToParent is true. That case
   * requires a non-null parent.
   */
  public static @NonNull FragmentEndsRecurrenceOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ends_recurrence_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Either a fully bound instance comes back or bind throws. No partly filled binding is
    // returned.
    return bind(root);
  }

  /**
   * Resolves the 11 children of an already inflated tree. It does not look up the root view.
   */
  private static @NonNull FragmentEndsRecurrenceOptionsBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Exits to the throw on the first null lookup. If etOccurrence and tvSpecificDate are both
    // absent, id stays at R.id.etOccurrence, and only that name appears in the message.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.customOptions;
      LinearLayout customOptions = ViewBindings.findChildViewById(rootView, id);
      if (customOptions == null) {
        break missingId;
      }

      id = R.id.etOccurrence;
      EditText etOccurrence = ViewBindings.findChildViewById(rootView, id);
      if (etOccurrence == null) {
        break missingId;
      }

      id = R.id.occurrences;
      LinearLayout occurrences = ViewBindings.findChildViewById(rootView, id);
      if (occurrences == null) {
        break missingId;
      }

      // The three radio ids are snake_case while their fields are camelCase. The lookup uses
      // R.id.radio_after, so a layout id renamed to radioAfter would not be found here.
      id = R.id.radio_after;
      RadioButton radioAfter = ViewBindings.findChildViewById(rootView, id);
      if (radioAfter == null) {
        break missingId;
      }

      id = R.id.radio_never;
      RadioButton radioNever = ViewBindings.findChildViewById(rootView, id);
      if (radioNever == null) {
        break missingId;
      }

      id = R.id.radio_specific_date;
      RadioButton radioSpecificDate = ViewBindings.findChildViewById(rootView, id);
      if (radioSpecificDate == null) {
        break missingId;
      }

      // The group is looked up separately from its buttons. Both the group and each button must be
      // found by their own ids.
      id = R.id.rgEndsRecurrence;
      RadioGroup rgEndsRecurrence = ViewBindings.findChildViewById(rootView, id);
      if (rgEndsRecurrence == null) {
        break missingId;
      }

      id = R.id.specificDate;
      LinearLayout specificDate = ViewBindings.findChildViewById(rootView, id);
      if (specificDate == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvSpecificDate;
      TextView tvSpecificDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecificDate == null) {
        break missingId;
      }

      // All 11 views are present at this point. The root cast requires a ConstraintLayout layout
      // root.
      return new FragmentEndsRecurrenceOptionsBinding((ConstraintLayout) rootView, btnSave,
          customOptions, etOccurrence, occurrences, radioAfter, radioNever, radioSpecificDate,
          rgEndsRecurrence, specificDate, topAppBar, tvSpecificDate);
    }
    // Turns the id left at the failed step into its full "package:type/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
