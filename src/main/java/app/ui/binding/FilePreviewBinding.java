/*
 * Holds the views of a file preview screen: arrow and action icons, a header info view, a pager, a
 * download overlay and a loading container. All views arrive through the public constructor. The
 * pager is then stored under three names so each reader finds it under its own field, and getRoot
 * returns the outer layout.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.alrilia.feature.fenvaro.ui.FilePreviewUserInfoView;

public final class FilePreviewBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnArrowNext;

  public final @NonNull ImageView btnArrowPrevious;

  /**
   * Typed as a FrameLayout, so only generic view calls such as visibility apply without a cast.
   */
  public final @NonNull FrameLayout downloadOverlay;

  public final @NonNull FilePreviewUserInfoView headerUserInfo;

  public final @NonNull ImageView imageViewBookmark;

  public final @NonNull ImageView imageViewMore;

  public final @NonNull ImageView imageViewReply;

  public final @NonNull ImageView imageViewShare;

  public final @NonNull LinearLayout linearLayoutControls;

  /**
   * A second ConstraintLayout, distinct from rootView; getRoot does not return it.
   */
  public final @NonNull ConstraintLayout mainLayout;

  public final @NonNull ViewPager2 pager;

  /** pager again, under the name the page actions read. */
  public final @NonNull ViewPager2 viewPager;

  /** pager again, under the name the preview data observer reads. */
  public final @NonNull ViewPager2 viewPagerFilePreview;

  /**
   * Typed as a FrameLayout rather than a ProgressBar, so ProgressBar methods such as setProgress
   * are not available on it; only View calls such as visibility apply.
   */
  public final @NonNull FrameLayout progressBar;

  public FilePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnArrowNext,
      @NonNull ImageView btnArrowPrevious, @NonNull FrameLayout downloadOverlay,
      @NonNull FilePreviewUserInfoView headerUserInfo, @NonNull ImageView imageViewBookmark,
      @NonNull ImageView imageViewMore, @NonNull ImageView imageViewReply,
      @NonNull ImageView imageViewShare, @NonNull LinearLayout linearLayoutControls,
      @NonNull ConstraintLayout mainLayout, @NonNull ViewPager2 pager,
      @NonNull FrameLayout progressBar) {
    this.rootView = rootView;
    this.btnArrowNext = btnArrowNext;
    this.btnArrowPrevious = btnArrowPrevious;
    this.downloadOverlay = downloadOverlay;
    this.headerUserInfo = headerUserInfo;
    this.imageViewBookmark = imageViewBookmark;
    this.imageViewMore = imageViewMore;
    this.imageViewReply = imageViewReply;
    this.imageViewShare = imageViewShare;
    this.linearLayoutControls = linearLayoutControls;
    this.mainLayout = mainLayout;
    // pager, viewPager and viewPagerFilePreview are one object, so an adapter or page callback
    // registered through any name acts on the same ViewPager2.
    this.pager = pager;
    this.viewPager = pager;
    this.viewPagerFilePreview = pager;
    this.progressBar = progressBar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
