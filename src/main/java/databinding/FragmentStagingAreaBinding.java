/*
 * Holds typed references to the views of the staging-area layout, so callers never look them up
 * again. inflate builds the layout and passes its root to bind. bind finds each of the fourteen
 * child views by id, in field order, and stops at the first one it cannot find, reporting that id.
 * Only when every child is present does it call the constructor, which stores them and also
 * exposes the text input a second time as etName. getRoot returns the root layout that was passed
 * to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrilia.R;
import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.calls.custom.renderer.VideoRenderer;

public final class FragmentStagingAreaBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it receives to ConstraintLayout,
   * so the root must be one.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ButtonProgressView btnJoin;

  public final @NonNull ImageView btnToggleMic;

  public final @NonNull ImageView btnToggleVideo;

  public final @NonNull ConstraintLayout clImageVideoAndButtons;

  /**
   * The text input, the only field that is stored twice; etName is assigned this same object in
   * the constructor.
   */
  public final @NonNull EditText edInputField;

  public final @NonNull Guideline guidelineVertical;

  public final @NonNull Guideline guidelineVerticalEnd;

  public final @NonNull ImageView ivLogo;

  public final @NonNull TextView logInToAlrilia;

  public final @NonNull TextView meetingId;

  public final @NonNull LinearLayout meetingLinkArea;

  public final @NonNull RecyclerView rvCallParticipantAvatars;

  public final @NonNull TextView tvInputLabel;

  public final @NonNull VideoRenderer videoRenderer;

  /** The same view under the name the staging-area click listener reads. */
  public final @NonNull EditText etName;

  /**
   * Stores every argument as given and does no lookup or null check itself; bind does those before
   * calling it.
   */
  public FragmentStagingAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgressView btnJoin,
      @NonNull ImageView btnToggleMic,
      @NonNull ImageView btnToggleVideo,
      @NonNull ConstraintLayout clImageVideoAndButtons,
      @NonNull EditText edInputField,
      @NonNull Guideline guidelineVertical,
      @NonNull Guideline guidelineVerticalEnd,
      @NonNull ImageView ivLogo,
      @NonNull TextView logInToAlrilia,
      @NonNull TextView meetingId,
      @NonNull LinearLayout meetingLinkArea,
      @NonNull RecyclerView rvCallParticipantAvatars,
      @NonNull TextView tvInputLabel,
      @NonNull VideoRenderer videoRenderer) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnToggleMic = btnToggleMic;
    this.btnToggleVideo = btnToggleVideo;
    this.clImageVideoAndButtons = clImageVideoAndButtons;
    this.edInputField = edInputField;
    this.guidelineVertical = guidelineVertical;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.ivLogo = ivLogo;
    this.logInToAlrilia = logInToAlrilia;
    this.meetingId = meetingId;
    this.meetingLinkArea = meetingLinkArea;
    this.rvCallParticipantAvatars = rvCallParticipantAvatars;
    this.tvInputLabel = tvInputLabel;
    this.videoRenderer = videoRenderer;
    // etName gets no lookup of its own in bind; it points at the same EditText, so text, listeners
    // or focus set through either field act on one view.
    this.etName = edInputField;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and adds the root to parent afterward only when attachToParent is true;
   * parent must then be non-null, since addView is called on it.
   */
  public static @NonNull FragmentStagingAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's result the layout's own root rather than parent, which is the
    // view bind needs to search from and cast.
    View root = inflater.inflate(R.layout.fragment_staging_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree; the lookups run in field order and the first
   * missing view ends them.
   */
  public static @NonNull FragmentStagingAreaBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: a break skips the return and falls to the error path below. Control can leave
    // the block normally only by returning the finished binding.
    missingId: {
      id = R.id.btnJoin;
      // findChildViewById searches the views under rootView and returns null when none of them has
      // the id; each null check here breaks out with the current id.
      ButtonProgressView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnToggleMic;
      ImageView btnToggleMic = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMic == null) {
        break missingId;
      }

      id = R.id.btnToggleVideo;
      ImageView btnToggleVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleVideo == null) {
        break missingId;
      }

      id = R.id.clImageVideoAndButtons;
      ConstraintLayout clImageVideoAndButtons = ViewBindings.findChildViewById(rootView, id);
      if (clImageVideoAndButtons == null) {
        break missingId;
      }

      id = R.id.edInputField;
      EditText edInputField = ViewBindings.findChildViewById(rootView, id);
      if (edInputField == null) {
        break missingId;
      }

      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEnd;
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.logInToAlrilia;
      TextView logInToAlrilia = ViewBindings.findChildViewById(rootView, id);
      if (logInToAlrilia == null) {
        break missingId;
      }

      id = R.id.meetingId;
      TextView meetingId = ViewBindings.findChildViewById(rootView, id);
      if (meetingId == null) {
        break missingId;
      }

      id = R.id.meetingLinkArea;
      LinearLayout meetingLinkArea = ViewBindings.findChildViewById(rootView, id);
      if (meetingLinkArea == null) {
        break missingId;
      }

      id = R.id.rvCallParticipantAvatars;
      RecyclerView rvCallParticipantAvatars = ViewBindings.findChildViewById(rootView, id);
      if (rvCallParticipantAvatars == null) {
        break missingId;
      }

      id = R.id.tvInputLabel;
      TextView tvInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLabel == null) {
        break missingId;
      }

      id = R.id.videoRenderer;
      VideoRenderer videoRenderer = ViewBindings.findChildViewById(rootView, id);
      if (videoRenderer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new FragmentStagingAreaBinding((ConstraintLayout) rootView, btnJoin, btnToggleMic, btnToggleVideo, clImageVideoAndButtons, edInputField, guidelineVertical, guidelineVerticalEnd, ivLogo, logInToAlrilia, meetingId, meetingLinkArea, rvCallParticipantAvatars, tvInputLabel, videoRenderer);
    }
    // Worked case: if ivLogo is absent, btnJoin through guidelineVerticalEnd are found, id is left
    // at R.id.ivLogo, and getResourceName turns it into the resource's package:id/ivLogo name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown rather than returned as null, which is what lets every field of a
    // built binding be non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
