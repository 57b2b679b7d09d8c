/*
 * Holds the views of a search filter sheet, passed in already found, with a LinearLayout root.
 * These are a link checkbox, a close image, and sections for date, custom date range, file type
 * and message contents. There are radio buttons for date ranges and file types, a RadioGroup for
 * dates, and apply and date text views. There is no inflate or bind here, so the caller supplies
 * every view. Four fields repeat views already held under similar names.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FilterBottomSheetBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull CheckBox cbLink;

  public final @NonNull ImageView ivClose;

  public final @NonNull LinearLayout llCustomDate;

  public final @NonNull LinearLayout llDate;

  public final @NonNull LinearLayout llEndDate;

  public final @NonNull LinearLayout llFileType;

  public final @NonNull LinearLayout llMessageHas;

  public final @NonNull LinearLayout llStartDate;

  public final @NonNull RadioButton radioAllTypes;

  public final @NonNull RadioButton radioAnyTime;

  public final @NonNull RadioButton radioAudio;

  public final @NonNull RadioButton radioCustom;

  /**
   * Only the date buttons have a RadioGroup field; the file-type buttons are held one by one, with
   * no group field in this binding.
   */
  public final @NonNull RadioGroup radioGroupDate;

  public final @NonNull RadioButton radioImages;

  public final @NonNull RadioButton radioLast12Months;

  public final @NonNull RadioButton radioLast30Days;

  public final @NonNull RadioButton radioLast3Months;

  public final @NonNull RadioButton radioLast7Days;

  public final @NonNull RadioButton radioMeetingRecordings;

  public final @NonNull RadioButton radioPdfs;

  public final @NonNull RadioButton radioVideos;

  public final @NonNull TextView tvApply;

  public final @NonNull TextView tvEndDate;

  public final @NonNull TextView tvStartDate;

  /** The same views under the names the apply-filters action reads. */
  public final @NonNull CheckBox cbMessageHas;

  /**
   * radioPdf is radioPdfs, the same RadioButton, so checking it through one name reads as checked
   * through the other.
   */
  public final @NonNull RadioButton radioPdf;

  /**
   * radioAudios is the same RadioButton object as radioAudio.
   */
  public final @NonNull RadioButton radioAudios;

  /**
   * radioMeetingRecording is the same RadioButton object as radioMeetingRecordings.
   */
  public final @NonNull RadioButton radioMeetingRecording;

  /**
   * Takes the root plus 24 views and derives the four alias fields from them, so a caller cannot
   * pass a different view for an alias.
   */
  public FilterBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbLink,
      @NonNull ImageView ivClose, @NonNull LinearLayout llCustomDate, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llEndDate, @NonNull LinearLayout llFileType,
      @NonNull LinearLayout llMessageHas, @NonNull LinearLayout llStartDate,
      @NonNull RadioButton radioAllTypes, @NonNull RadioButton radioAnyTime,
      @NonNull RadioButton radioAudio, @NonNull RadioButton radioCustom,
      @NonNull RadioGroup radioGroupDate, @NonNull RadioButton radioImages,
      @NonNull RadioButton radioLast12Months, @NonNull RadioButton radioLast30Days,
      @NonNull RadioButton radioLast3Months, @NonNull RadioButton radioLast7Days,
      @NonNull RadioButton radioMeetingRecordings, @NonNull RadioButton radioPdfs,
      @NonNull RadioButton radioVideos, @NonNull TextView tvApply, @NonNull TextView tvEndDate,
      @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.cbLink = cbLink;
    this.ivClose = ivClose;
    this.llCustomDate = llCustomDate;
    this.llDate = llDate;
    this.llEndDate = llEndDate;
    this.llFileType = llFileType;
    this.llMessageHas = llMessageHas;
    this.llStartDate = llStartDate;
    this.radioAllTypes = radioAllTypes;
    this.radioAnyTime = radioAnyTime;
    this.radioAudio = radioAudio;
    this.radioCustom = radioCustom;
    this.radioGroupDate = radioGroupDate;
    this.radioImages = radioImages;
    this.radioLast12Months = radioLast12Months;
    this.radioLast30Days = radioLast30Days;
    this.radioLast3Months = radioLast3Months;
    this.radioLast7Days = radioLast7Days;
    this.radioMeetingRecordings = radioMeetingRecordings;
    this.radioPdfs = radioPdfs;
    this.radioVideos = radioVideos;
    this.tvApply = tvApply;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
    // cbMessageHas is the link checkbox cbLink under a second name; this binding holds no separate
    // checkbox for the message-has section.
    this.cbMessageHas = cbLink;
    this.radioPdf = radioPdfs;
    this.radioAudios = radioAudio;
    this.radioMeetingRecording = radioMeetingRecordings;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
