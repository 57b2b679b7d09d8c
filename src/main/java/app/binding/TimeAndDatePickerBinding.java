/*
 * Gives typed access to the views of the time-and-date picker layout: a time picker and a date
 * picker, a tab label for each, the tab row with its indicator, an invalid-time text, and OK and
 * Cancel buttons. inflate builds the layout and passes its root to bind. bind looks up each child
 * by id, then either calls the private constructor or throws a NullPointerException naming the
 * first id it could not find. Several public fields are second names for the same picker and
 * indicator objects, so anything done through one name shows through the others.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class TimeAndDatePickerBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull Button btnCancel;

  public final @NonNull Button btnOK;

  public final @NonNull DatePicker datePicker;

  public final @NonNull TextView datePickerTab;

  public final @NonNull LinearLayout tabLayout;

  public final @NonNull TimePicker timePicker;

  public final @NonNull TextView timePickerTab;

  public final @NonNull TextView tvTimeNotValid;

  public final @NonNull View tabIndicator;

  /**
   * The same views under the names the tab and confirm click listeners read: the indicator, the
   * picker the time tab shows and the one it hides, and the two pickers again.
   */
  public final @NonNull TimePicker timeContainer;

  public final @NonNull DatePicker dateContainer;

  public final @NonNull View indicator;

  public final @NonNull TimePicker shownView;

  public final @NonNull DatePicker hiddenView;

  public final @NonNull TimePicker timeInput;

  public final @NonNull DatePicker dateInput;

  /**
   * Each alias gets the same argument as its primary field. timeContainer, shownView and timeInput
   * hold the timePicker object; dateContainer, hiddenView and dateInput hold the datePicker
   * object; indicator holds tabIndicator.
   */
  private TimeAndDatePickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOK, @NonNull DatePicker datePicker, @NonNull TextView datePickerTab,
      @NonNull LinearLayout tabLayout, @NonNull TimePicker timePicker,
      @NonNull TextView timePickerTab, @NonNull TextView tvTimeNotValid,
      @NonNull View tabIndicator) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.datePicker = datePicker;
    this.datePickerTab = datePickerTab;
    this.tabLayout = tabLayout;
    this.timePicker = timePicker;
    this.timePickerTab = timePickerTab;
    this.tvTimeNotValid = tvTimeNotValid;
    this.tabIndicator = tabIndicator;
    this.timeContainer = timePicker;
    this.dateContainer = datePicker;
    this.indicator = tabIndicator;
    this.shownView = timePicker;
    this.hiddenView = datePicker;
    this.timeInput = timePicker;
    this.dateInput = datePicker;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent with attachToRoot false, so the root takes its layout params from
   * parent without being added, and adds it by hand only when attachToParent is true; parent must
   * then be non-null, since addView is called on it.
   */
  public static @NonNull TimeAndDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_and_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run btnCancel, btnOK, datePicker, datePickerTab, tabLayout, timePicker,
   * timePickerTab, tvTimeNotValid, tabIndicator, and the first null result ends the search; with
   * both pickers absent, for example, id is left at R.id.datePicker and only that name is
   * reported.
   */
  private static @NonNull TimeAndDatePickerBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.datePickerTab;
      TextView datePickerTab = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.timePickerTab;
      TextView timePickerTab = ViewBindings.findChildViewById(rootView, id);
      if (timePickerTab == null) {
        break missingId;
      }

      id = R.id.tvTimeNotValid;
      TextView tvTimeNotValid = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeNotValid == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a root of another type throws
      // ClassCastException here even when every child was found.
      return new TimeAndDatePickerBinding((LinearLayout) rootView, btnCancel, btnOK, datePicker,
          datePickerTab, tabLayout, timePicker, timePickerTab, tvTimeNotValid, tabIndicator);
    }
    // getResourceName turns the integer id back into its package:type/entry name, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
