/*
 * Runnable that applies a fixed expanded state to the container when run, using the container and
 * flag captured at construction; repeated runs of one instance repeat the same setExpanded call.
 */
package app.messageinput;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.feature.custom_views.MessageInputContainerView;


public final class ContainerStateSyncRunnable implements Runnable {
  public final MessageInputContainerView container;
  public final boolean visible;

  public ContainerStateSyncRunnable(MessageInputContainerView container, boolean visible) {
    super();
    this.container = container;
    this.visible = visible;
  }

  @Override
  public final void run() {
    MessageInputContainerView messageInputContainerView = this.container;
    Intrinsics.checkNotNullParameter(messageInputContainerView, "this$0");
    messageInputContainerView.setExpanded(this.visible);
  }
}
