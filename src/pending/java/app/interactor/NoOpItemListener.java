/*
 * One ValueMapper class serves many small callbacks, with the constructor's kind choosing which
 * body map runs. Many kinds only null-check the argument through ParameterChecks and return
 * VoidResult.INSTANCE, acting as no-op listeners. Others extract a value: a display name, a
 * channel name, a channel visibility flag, a filter value, or the string itself. Kind 12 also
 * folds an Either through two further callbacks, and every kind not listed returns a fixed SQL
 * LIKE clause. The argument must match the type expected by its kind, because each case casts it
 * without checking.
 */
package app.interactor;

import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.UserMappersKt;
import app.customstatus.CustomStatusDefinitionsData;
import app.entities.ChannelEntity;
import app.feature.handlers.Either;
import app.feature.lambdas.MessageLambda;
import app.text.InteractiveItem;
import app.ui.actions.ItemExtractor;
import checks.ParameterChecks;
import com.alrilia.core.platform.conversation_flexbox.ConversationFlexboxLayout;
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2;
import com.alrilia.feature.calls.custom.text_input.TextInputView;
import com.alrilia.feature.conversation.data.MessageText;
import com.alrilia.feature.custom_status.set_status.DeleteRecentStatusBottomSheet;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.home.jumpto.JumpToFragment;
import com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment;
import com.alrilia.feature.home.search.recents_and_messages.RecentsItemClick;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.notifications.MessagingService;
import events.ItemEvent;
import functions.ValueMapper;
import results.VoidResult;
import search.UserFilter;

public final class NoOpItemListener implements ValueMapper {
    // Selects which of the shared callback bodies runs.
    public final int kind;

    public NoOpItemListener(int kind) {
        this.kind = kind;
    }

    @Override // functions.ValueMapper
    public final Object map(Object message) {
        // A message of the wrong type for this kind throws ClassCastException at the cast, before
        // any parameter check runs.
        switch (this.kind) {
            case 0:
                Either either = (Either) message;
                ParameterChecks.checkParameter(either, "it");
                return VoidResult.INSTANCE;
            case 1:
                ConversationItem2 it = (ConversationItem2) message;
                int defaultFlags = ConversationFlexboxLayout.DEFAULT_FLAGS;
                ParameterChecks.checkParameter(it, "it");
                return VoidResult.INSTANCE;
            case 2:
                InteractiveItem it2 = (InteractiveItem) message;
                ParameterChecks.checkParameter(it2, "it");
                return VoidResult.INSTANCE;
            case 3:
                MessageText text = (MessageText) message;
                int noFlags = TextInputView.NO_FLAGS;
                ParameterChecks.checkParameter(text, "it");
                return VoidResult.INSTANCE;
            case 4:
                // Kind 4 passes the string through with no parameter check, unlike kind 13, which
                // checks it first.
                return (String) message;
            case 5:
                CustomStatusDefinitionsData it3 = (CustomStatusDefinitionsData) message;
                int defaultIndex = DeleteRecentStatusBottomSheet.defaultIndex;
                ParameterChecks.checkParameter(it3, "it");
                return VoidResult.INSTANCE;
            case 6:
                User it4 = (User) message;
                ParameterChecks.checkParameter(it4, "it");
                // A deactivated user maps to an empty string instead of their display name.
                return UserMappersKt.isDeactivated(it4) ? "" : it4.getDetails().displayName;
            case 7:
                ChannelWithUsers channelWithUsers = (ChannelWithUsers) message;
                ParameterChecks.checkParameter(channelWithUsers, "channelWithUsers");
                return channelWithUsers.channel.name;
            case 8:
                ChannelWithUsers channelWithUsers2 = (ChannelWithUsers) message;
                ParameterChecks.checkParameter(channelWithUsers2, "channelWithUsers");
                ChannelEntity channelEntity = channelWithUsers2.channel;
                // Boxed to Boolean. It is true only for a public or private channel that is
                // neither archived nor hidden; for example, a public channel with archived set
                // gives false.
                return (channelEntity.isPublicChannel() || channelEntity.isPrivateChannel()) && !channelEntity.archived && !channelEntity.hidden;
            case 9:
                RecentsItemClick it5 = (RecentsItemClick) message;
                int jumpToIndex = JumpToFragment.DEFAULT_INDEX;
                ParameterChecks.checkParameter(it5, "channelId");
                return VoidResult.INSTANCE;
            case 10:
                UserFilter it6 = (UserFilter) message;
                int defaultState = AppliedFiltersBottomSheetFragment.DEFAULT_STATE;
                ParameterChecks.checkParameter(it6, "it");
                // Unlike most cases, this returns the filter's value field rather than VoidResult.
                return it6.value;
            case 11:
                // No parameter check here, so a null message fails when name is read.
                return ((SearchResult.Channel2) message).name;
            case 12:
                Either either2 = (Either) message;
                int defaultValue = MessagingService.DEFAULT_VALUE;
                ParameterChecks.checkParameter(either2, "it");
                // The result of fold is discarded, and the case still returns VoidResult.INSTANCE.
                either2.fold(new ItemExtractor(11), new MessageLambda(20));
                return VoidResult.INSTANCE;
            case 13:
                String it7 = (String) message;
                ParameterChecks.checkParameter(it7, "it");
                return it7;
            case 14:
                ItemEvent it8 = (ItemEvent) message;
                ParameterChecks.checkParameter(it8, "it");
                return VoidResult.INSTANCE;
            default:
                String val = (String) message;
                ParameterChecks.checkParameter(val, "it");
                // Kind 15 and above, as well as negative kinds, land here. The argument is only
                // checked, not embedded: the returned clause carries a ? placeholder that must be
                // bound separately.
                return "u.nameWithoutDiacriticsAndChannelSeparator LIKE '%' || ? || '%'";
        }
    }
}
