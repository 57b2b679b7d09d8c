/*
 * Handles the fragment result that carries a static select-menu choice. It reads the chosen Option
 * from the result bundle, then either shows a confirmation dialog built from the menu's confirm
 * texts with a SelectMenuClickAction to send the choice, or sends the choice straight to the
 * fragment's block action handler. Every call ends by clearing the result listener for the
 * select-menu request key, so each registration handles one result.
 */
package app.conversation.actions;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import app.auth.FragmentUiKt;
import app.calls.direct.ParcelableExtras;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.data.SourceType;
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu;
import com.alrilia.feature.conversation.data.blocks.BlockTextElement;
import com.alrilia.feature.conversation.data.blocks.Confirm;
import com.alrilia.feature.conversation.data.blocks.Option;
import conversation.integrations.IntegrationsViewModel;

public final class SelectStaticMenuResultListener implements FragmentResultListener {
    /**
     * Request key used only to clear the listener at the end of onFragmentResult.
     */
    private static final String SELECT_STATIC_MENU_CLICK_REQUEST_KEY = "SELECT_STATIC_MENU_CLICK_REQUEST_KEY";
    /**
     * Bundle key read for the selected option on API levels below 33.
     */
    private static final String SELECT_STATIC_MENU_CLICK_BUNDLE_KEY = "SELECT_STATIC_MENU_CLICK_BUNDLE_KEY";

    public final FragmentManager fragmentManager;
    public final BlockStaticSelectMenu menu;
    public final BaseMessagesFragment fragment;
    public final String channelId;
    public final String messageId;
    public final SourceType sourceType;

    public SelectStaticMenuResultListener(
            FragmentManager fragmentManager,
            BlockStaticSelectMenu menu,
            BaseMessagesFragment fragment,
            String channelId,
            String messageId,
            SourceType sourceType) {
        this.fragmentManager = fragmentManager;
        this.menu = menu;
        this.fragment = fragment;
        this.channelId = channelId;
        this.messageId = messageId;
        this.sourceType = sourceType;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        Option option;
        // From API 33 the option is read through the ParcelableExtras helper; older levels use
        // getParcelable and an instanceof check, so a value of any other type becomes null.
        if (Build.VERSION.SDK_INT >= 33) {
            option = (Option) ParcelableExtras.getSelectedOption(result);
        } else {
            Parcelable parcelable = result.getParcelable(SELECT_STATIC_MENU_CLICK_BUNDLE_KEY);
            option = parcelable instanceof Option ? (Option) parcelable : null;
        }
        // A missing option sends nothing, but the listener is still cleared below.
        if (option != null) {
            Confirm confirm = menu.confirm;
            if (confirm != null) {
                BlockTextElement titleElement = confirm.title;
                // Each confirm text falls back to an empty string when its element or its text is
                // null, e.g. a confirm without a negative element gives "" as negativeText.
                String title = titleElement != null && titleElement.text != null ? titleElement.text : "";
                BlockTextElement messageElement = confirm.message;
                String message = messageElement != null && messageElement.text != null ? messageElement.text : "";
                BlockTextElement positiveElement = confirm.positive;
                String positiveText = positiveElement != null && positiveElement.text != null ? positiveElement.text : "";
                BlockTextElement negativeElement = confirm.negative;
                String negativeText = negativeElement != null && negativeElement.text != null ? negativeElement.text : "";
                // The action is created now but sends only when the dialog invokes it.
                SelectMenuClickAction confirmAction = new SelectMenuClickAction(
                        fragment,
                        channelId,
                        messageId,
                        menu,
                        option,
                        sourceType
                );
                // 48 is the default-argument mask
                FragmentUiKt.showConfirmDialog$default(
                        fragment,
                        title,
                        message,
                        positiveText,
                        negativeText,
                        null,
                        confirmAction,
                        48
                );
            } else {
                // Without a confirm block the same send as in SelectMenuClickAction runs at once,
                // and it is skipped if the handler is null.
                IntegrationsViewModel blockActionHandler = fragment.blockActionHandler;
                if (blockActionHandler != null) {
                    blockActionHandler.sendBlockInteractions(
                            channelId,
                            fragment.getChannelId(),
                            messageId,
                            menu,
                            option,
                            sourceType
                    );
                }
            }
        }
        // Cleared by the constant key rather than the requestKey argument, after both branches and
        // also after the null-option case.
        fragmentManager.clearFragmentResultListener(SELECT_STATIC_MENU_CLICK_REQUEST_KEY);
    }
}
