/*
 * Holds direct references to the views of a screen with a radio group of choices, a custom date
 * and time area and a toolbar, so callers read fields instead of searching the view tree. The
 * public constructor is the only way in and takes every view at once. Four extra fields are not
 * separate views but second references to views already passed in. getRoot hands back the top
 * container that holds all of them.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ClearAfterBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, so the ViewBinding contract is the single way
   * to get the top-level layout.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull Group groupCustomDateTime;

  public final @NonNull ImageView imageViewDropDownDate;

  public final @NonNull RadioButton radioChoose;

  public final @NonNull RadioGroup radioGroup;

  public final @NonNull RadioButton radioHour1;

  public final @NonNull RadioButton radioHour4;

  public final @NonNull RadioButton radioMin30;

  public final @NonNull RadioButton radioNever;

  public final @NonNull RadioButton radioThisWeek;

  public final @NonNull RadioButton radioToday;

  public final @NonNull TextView textViewDate;

  public final @NonNull TextView textViewDateValue;

  public final @NonNull TextView textViewTimeValue;

  /**
   * A separate container from rootView; getRoot never returns this one.
   */
  public final @NonNull ConstraintLayout timeContainer;

  public final @NonNull MaterialToolbar toolbar;

  /** The same views under the names the date-set and expiry radio listeners read. */
  public final @NonNull TextView dateText;

  /**
   * Same object as dateText and textViewDateValue, so text set through any of the three shows in
   * one view; textViewDate has no second name.
   */
  public final @NonNull TextView dateField;

  /**
   * Same object as textViewTimeValue.
   */
  public final @NonNull TextView timeField;

  /**
   * Same object as groupCustomDateTime, so changing visibility through either name shows or hides
   * the same members.
   */
  public final @NonNull Group customDateGroup;

  public ClearAfterBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupCustomDateTime,
      @NonNull ImageView imageViewDropDownDate, @NonNull RadioButton radioChoose,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioHour1,
      @NonNull RadioButton radioHour4, @NonNull RadioButton radioMin30,
      @NonNull RadioButton radioNever, @NonNull RadioButton radioThisWeek,
      @NonNull RadioButton radioToday, @NonNull TextView textViewDate,
      @NonNull TextView textViewDateValue, @NonNull TextView textViewTimeValue,
      @NonNull ConstraintLayout timeContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.groupCustomDateTime = groupCustomDateTime;
    this.imageViewDropDownDate = imageViewDropDownDate;
    this.radioChoose = radioChoose;
    this.radioGroup = radioGroup;
    this.radioHour1 = radioHour1;
    this.radioHour4 = radioHour4;
    this.radioMin30 = radioMin30;
    this.radioNever = radioNever;
    this.radioThisWeek = radioThisWeek;
    this.radioToday = radioToday;
    this.textViewDate = textViewDate;
    this.textViewDateValue = textViewDateValue;
    this.textViewTimeValue = textViewTimeValue;
    this.timeContainer = timeContainer;
    this.toolbar = toolbar;
    // The alias assignments reuse the constructor arguments rather than looking anything up, so
    // each alias always holds exactly the view passed for its original.
    this.dateText = textViewDateValue;
    this.dateField = textViewDateValue;
    this.timeField = textViewTimeValue;
    this.customDateGroup = groupCustomDateTime;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
