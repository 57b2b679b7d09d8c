/*
 * Serves as one click listener for two unrelated lists, choosing its behaviour by the kind given
 * at construction. Kind 0 handles an auth config row and passes it to the adapter's selection
 * listener as either SAML or OAuth2. Any other kind passes a chosen emoji to the mentions
 * adapter's click listener.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.chat.MentionClickListener;
import app.chat.MentionsAdapter;
import com.alrilia.feature.auth.login.manual.AuthConfigAdapter;
import com.alrilia.feature.auth.login.manual.AuthConfigItem;
import com.alrilia.feature.auth.login.manual.SamlConfigItem;
import emoji.MentionableEmoji;

public final class ConfigItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The roles of the two objects swap with kind. For kind 0 the target is the AuthConfigItem and
     * the argument is its AuthConfigAdapter; for any other kind the target is the MentionsAdapter
     * and the argument is the emoji.
     */
    public ConfigItemClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (kind) {
            case 0:
                AuthConfigItem authConfig = (AuthConfigItem) obj2;
                AuthConfigAdapter adapter = (AuthConfigAdapter) obj;
                Intrinsics.checkNotNullParameter(authConfig, "$authConfig");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                SamlConfigItem samlConfig = authConfig.samlConfig;
                AuthSelectListener authSelectListener = adapter.authSelectListener;
                // A config counts as SAML when it has a SAML config; any config without one goes
                // to the OAuth2 handler.
                if (samlConfig != null) {
                    authSelectListener.onSamlConfigItemClicked(authConfig);
                    return;
                } else {
                    authSelectListener.onOAuth2ConfigItemClicked(authConfig);
                    return;
                }
            default:
                MentionsAdapter mentionsAdapter = (MentionsAdapter) obj2;
                MentionableEmoji emoji = (MentionableEmoji) obj;
                int viewType = MentionsAdapter.EmojiViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(mentionsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(emoji, "$emoji");
                MentionClickListener mentionClickListener = mentionsAdapter.clickListener;
                // With no listener set, the click is ignored.
                if (mentionClickListener != null) {
                    mentionClickListener.onMentionSelected(emoji);
                    return;
                }
                return;
        }
    }
}
