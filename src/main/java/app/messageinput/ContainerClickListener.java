/*
 * Click handler that leaves the container's edit mode, passing the flag fixed at construction to
 * cancelEditMode; the clicked view is ignored, so the same flag applies whichever view this is
 * attached to.
 */
package app.messageinput;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.feature.custom_views.MessageInputContainerView;


public final class ContainerClickListener implements View.OnClickListener {
    public final MessageInputContainerView container;
    public final boolean enabled;

    public ContainerClickListener(MessageInputContainerView messageInputContainerView, boolean z) {
        super();
        this.container = messageInputContainerView;
        this.enabled = z;
    }

    @Override
    public final void onClick(View it) {
        MessageInputContainerView messageInputContainerView = container;
        boolean z = enabled;
        Intrinsics.checkNotNullParameter(messageInputContainerView, "this$0");
        messageInputContainerView.cancelEditMode(z);
    }
}
