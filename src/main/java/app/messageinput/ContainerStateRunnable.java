package app.messageinput;

import com.alrilia.feature.custom_views.MessageInputContainerView;

import runtime.Intrinsics;

public final class ContainerStateRunnable implements Runnable {
  public final MessageInputContainerView container;
  public final boolean visible;

  public ContainerStateRunnable(MessageInputContainerView container, boolean visible) {
    super();
    this.container = container;
    this.visible = visible;
  }

  @Override
  public final void run() {
    MessageInputContainerView messageInputContainerView = this.container;
    Intrinsics.f("this$0", messageInputContainerView);
    // Applies the state captured at construction, not the state current when the task runs.
    messageInputContainerView.setExpanded(this.visible);
  }
}
