/*
 * Routes a tap to the message actions sheet or to the GIF list, depending on kind. For the sheet,
 * which callback runs depends on whether the message has a position.
 */
package app.conversation.actions;

import app.conversation.messages.MessageData;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

import android.os.Parcelable;
import android.view.View;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

import gif.GifItem;
import app.gifs2.GifAdapter;

/**
 * Shared click listener. Kind 0 expects a MessageData, the actions sheet and a String
 * value. Any other kind expects a GifItem, its view holder and the adapter. Mismatched types fail
 * with ClassCastException on click.
 */
public final class MessageActionClickListener implements View.OnClickListener {
  public final int kind;
  public final Parcelable item;
  public final Object owner;
  public final Object extra;

  /**
   * Arguments arrive with kind last, unlike the field order.
   */
  public MessageActionClickListener(Parcelable item, Object owner, Object extra, int kind) {
    this.kind = kind;
    this.item = item;
    this.owner = owner;
    this.extra = extra;
  }

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    Object extra = this.extra;
    Object owner = this.owner;
    Parcelable item = this.item;
    switch (kind) {
      case 0:
        MessageData messageActionsUiState = (MessageData) item;
        MessageActionsBottomSheetDialogFragment dialogFragment = (MessageActionsBottomSheetDialogFragment) owner;
        String value = (String) extra;
        int defaultIndex = MessageActionsBottomSheetDialogFragment.DEFAULT_INDEX;
        Integer position = messageActionsUiState.position;
        String messageId = messageActionsUiState.messageId;
        Function2 onMessageAction;
        // The two-argument action callback is used only when position is null and that callback is
        // set. A non-null position, or a null position with no action callback, falls back to
        // onMessageClick with the id alone. For example, position 3 leads to
        // onMessageClick(messageId).
        if (position == null && (onMessageAction = dialogFragment.onMessageAction) != null) {
          onMessageAction.invoke(messageId, value);
        } else {
          Function1 onMessageClick = dialogFragment.onMessageClick;
          if (onMessageClick != null) {
            onMessageClick.invoke(messageId);
          }
        }
        dialogFragment.getHostActivity();
        return;
      default:
        GifItem gifItem = (GifItem) item;
        GifAdapter.GifViewHolder gifViewHolder = (GifAdapter.GifViewHolder) owner;
        GifAdapter gifAdapter = (GifAdapter) extra;
        int viewType = GifAdapter.GifViewHolder.GIF_VIEW_TYPE;
        // The click is forwarded only when zo.s_2.C0 returns false for the URL and the holder's
        // bound flag is set; otherwise the tap is ignored.
        if (!zo.s_2.C0(gifItem.url) && gifViewHolder.bound) {
          gifAdapter.onItemClick.b(gifItem);
        }
        return;
    }
  }
}
