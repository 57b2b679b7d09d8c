package app.messageinput;

import android.view.View;

import com.alrilia.feature.custom_views.MessageInputContainerView;

import runtime.Intrinsics;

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
        Intrinsics.f("this$0", messageInputContainerView);
        // The flag passed was fixed at construction. The clicked view plays no part.
        messageInputContainerView.cancelEditMode(z);
    }
}
