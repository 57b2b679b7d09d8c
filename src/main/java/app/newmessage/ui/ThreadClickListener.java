/*
 * On click, opens the user profile for the stored parentId through the fragment; a null parentId
 * makes the click do nothing.
 */
package app.newmessage.ui;

import android.view.View;

import com.alrilia.feature.newmessage.NewMessageFragment;

public final class ThreadClickListener implements View.OnClickListener {

    public final String parentId;
    public final NewMessageFragment fragment;

    /**
     * The argument order is fragment first, then parentId, which is the reverse of the field
     * order.
     */
    public ThreadClickListener(NewMessageFragment fragment, String parentId) {
        this.parentId = parentId;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NewMessageFragment fragment = this.fragment;
        String parentId = this.parentId;
        if (parentId != null) {
            fragment.openUserProfile(parentId);
        }
    }
}
