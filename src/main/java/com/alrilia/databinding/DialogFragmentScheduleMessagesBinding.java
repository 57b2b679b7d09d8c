/*
 * Holds the schedule-message dialog: quick picks for tomorrow and next Monday, a custom-time row
 * with date and time fields, a date error line and the schedule button. The four alias fields are
 * the custom-time views under other names, set from the same parameters, so both names reach the
 * same view. It is built only through the public constructor.
 */
package com.alrilia.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DialogFragmentScheduleMessagesBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull MaterialButton btnScheduleMessage;

  public final @NonNull EditText etDate;

  public final @NonNull EditText etTime;

  public final @NonNull ConstraintLayout layoutCustomTime;

  public final @NonNull TextView tvCustomTime;

  public final @NonNull TextView tvErrorDate;

  public final @NonNull TextView tvNextMonday;

  public final @NonNull TextView tvTomorrow;

  /** The custom-time views again, under the names the schedule click listener reads. */
  public final @NonNull ConstraintLayout scheduledTimeLayout;

  public final @NonNull TextView scheduleOption;

  public final @NonNull EditText scheduledDateText;

  public final @NonNull EditText scheduledTimeText;

  public DialogFragmentScheduleMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnScheduleMessage, @NonNull EditText etDate,
      @NonNull EditText etTime, @NonNull ConstraintLayout layoutCustomTime,
      @NonNull TextView tvCustomTime, @NonNull TextView tvErrorDate, @NonNull TextView tvNextMonday,
      @NonNull TextView tvTomorrow) {
    this.rootView = rootView;
    this.btnScheduleMessage = btnScheduleMessage;
    this.etDate = etDate;
    this.etTime = etTime;
    this.layoutCustomTime = layoutCustomTime;
    this.tvCustomTime = tvCustomTime;
    this.tvErrorDate = tvErrorDate;
    this.tvNextMonday = tvNextMonday;
    this.tvTomorrow = tvTomorrow;
    // The mapping is scheduledTimeLayout to layoutCustomTime, scheduleOption to tvCustomTime,
    // scheduledDateText to etDate and scheduledTimeText to etTime. Text typed into etDate is
    // therefore what scheduledDateText reads.
    this.scheduledTimeLayout = layoutCustomTime;
    this.scheduleOption = tvCustomTime;
    this.scheduledDateText = etDate;
    this.scheduledTimeText = etTime;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
