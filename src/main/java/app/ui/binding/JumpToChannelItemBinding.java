/*
 * Inflates the jump-to-channel list row, checks that its three required children exist, and holds
 * them with the LinearLayout root in typed final fields. inflate is the only factory. It throws a
 * NullPointerException naming the first missing id rather than returning a partial binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class JumpToChannelItemBinding implements ViewBinding {
  public final @NonNull LinearLayout rootView;

  public final @NonNull AvatarStatusView ivIndicator;

  public final @NonNull AppCompatTextView tvName;

  public final @NonNull TextView txtAppBot;

  public JumpToChannelItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarStatusView ivIndicator, @NonNull AppCompatTextView tvName,
      @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvName = tvName;
    this.txtAppBot = txtAppBot;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  @NonNull
  public static JumpToChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull RecyclerView parent) {
    // attachToRoot is false because RecyclerView attaches item views itself. Passing parent still
    // lets the inflater create RecyclerView layout params for the row.
    View root = inflater.inflate( R.layout.item_jump_to_channel, parent, false);
    int id;
    // Lookups run in the order ivIndicator, tvName, txtAppBot. The first null breaks out here with
    // id set to that view's id, and it is named in the exception.
    missingId: {
      id = R.id.ivIndicator;
      AvatarStatusView ivIndicator = (AvatarStatusView) ViewBindings.findChildViewById(root, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.txtAppBot;
      TextView txtAppBot = (TextView) ViewBindings.findChildViewById(root, id);
      if (txtAppBot == null) {
        break missingId;
      }

      // Casting root throws ClassCastException unless the layout's root element is a LinearLayout.
      return new JumpToChannelItemBinding((LinearLayout) root, ivIndicator, tvName, txtAppBot);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
