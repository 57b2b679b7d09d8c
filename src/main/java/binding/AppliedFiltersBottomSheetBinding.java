/*
 * Holds the views of the applied-filters bottom sheet under a LinearLayout root: a clear-all text,
 * a count text, and one ConstraintLayout row with its own clear ImageView for each of seven
 * filters. Only the date, file type, from and in rows have a TextView here; the exclude apps and
 * webhooks, message has and only my channels rows have none. The constructor sets every reference
 * once and all of them are final.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AppliedFiltersBottomSheetBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ConstraintLayout clDate;

  public final @NonNull ConstraintLayout clExcludeAppsAndWebhooks;

  public final @NonNull ConstraintLayout clFileType;

  public final @NonNull ConstraintLayout clFrom;

  public final @NonNull ConstraintLayout clIn;

  public final @NonNull ConstraintLayout clMessageHas;

  public final @NonNull ConstraintLayout clOnlyMyChannels;

  public final @NonNull ImageView ivClearDate;

  public final @NonNull ImageView ivClearExcludeAppsAndWebhooks;

  public final @NonNull ImageView ivClearFileType;

  public final @NonNull ImageView ivClearFrom;

  public final @NonNull ImageView ivClearIn;

  public final @NonNull ImageView ivClearMessageHas;

  public final @NonNull ImageView ivClearOnlyMyChannels;

  public final @NonNull TextView tvClearAll;

  public final @NonNull TextView tvCountApplied;

  public final @NonNull TextView tvDate;

  public final @NonNull TextView tvFileType;

  public final @NonNull TextView tvFrom;

  public final @NonNull TextView tvIn;

  /**
   * The parameters follow the field order. Many share a type, so swapping two of them, such as
   * ivClearFrom and ivClearIn, still compiles and only shows at run time as the wrong row's view.
   */
  public AppliedFiltersBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDate, @NonNull ConstraintLayout clExcludeAppsAndWebhooks,
      @NonNull ConstraintLayout clFileType, @NonNull ConstraintLayout clFrom,
      @NonNull ConstraintLayout clIn, @NonNull ConstraintLayout clMessageHas,
      @NonNull ConstraintLayout clOnlyMyChannels, @NonNull ImageView ivClearDate,
      @NonNull ImageView ivClearExcludeAppsAndWebhooks, @NonNull ImageView ivClearFileType,
      @NonNull ImageView ivClearFrom, @NonNull ImageView ivClearIn,
      @NonNull ImageView ivClearMessageHas, @NonNull ImageView ivClearOnlyMyChannels,
      @NonNull TextView tvClearAll, @NonNull TextView tvCountApplied, @NonNull TextView tvDate,
      @NonNull TextView tvFileType, @NonNull TextView tvFrom, @NonNull TextView tvIn) {
    this.rootView = rootView;
    this.clDate = clDate;
    this.clExcludeAppsAndWebhooks = clExcludeAppsAndWebhooks;
    this.clFileType = clFileType;
    this.clFrom = clFrom;
    this.clIn = clIn;
    this.clMessageHas = clMessageHas;
    this.clOnlyMyChannels = clOnlyMyChannels;
    this.ivClearDate = ivClearDate;
    this.ivClearExcludeAppsAndWebhooks = ivClearExcludeAppsAndWebhooks;
    this.ivClearFileType = ivClearFileType;
    this.ivClearFrom = ivClearFrom;
    this.ivClearIn = ivClearIn;
    this.ivClearMessageHas = ivClearMessageHas;
    this.ivClearOnlyMyChannels = ivClearOnlyMyChannels;
    this.tvClearAll = tvClearAll;
    this.tvCountApplied = tvCountApplied;
    this.tvDate = tvDate;
    this.tvFileType = tvFileType;
    this.tvFrom = tvFrom;
    this.tvIn = tvIn;
  }

  /**
   * Returns the root as a LinearLayout, narrowing the View return type of ViewBinding, so callers
   * get it without a cast.
   */
  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
