/*
 * Bundles 24 single-argument functions behind one Function1, with kind choosing the branch on each
 * invoke. A few branches compute a value: the HTML line-break rewrite of a regex match, the
 * blank-text block test, a user display name, deactivation flags, the non-two-person channel test,
 * the muted flag and a user item's name. Most others only check their argument and return
 * Unit.INSTANCE, and one of them also writes a debug log.
 */
package app.feature.lambdas;

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2;
import com.alrilia.feature.conversation.ChannelMessagesFragment;
import com.alrilia.feature.conversation.MessageDetailsFragment;
import com.alrilia.feature.conversation.data.blocks.BlockItem;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.home.landing.HomeFragment;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.notifications.MessagingService;

import kotlin.Unit;

import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.ChannelWithUsersKt;
import app.channel.embedded.UserMappersKt;
import app.customstatus.CustomStatusDefinitionsData;
import app.entities.UserDetailsEntity;
import app.list.UiRegularChannel;
import app.outcome.FailureOp;
import app.text.InteractiveItem;
import app.users.CommonUtils;
import chat.access.UserWithLastAccessTimestamp;
import app.annotations2.ConversationEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import search.filters.FilterItem;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessageLambda implements Function1 {
    public final int kind;
    public MessageLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        switch(this.kind) {
        case 0:
            MatchResult match = (MatchResult) item;
            Intrinsics.checkNotNullParameter(match, "matchResult");
            // Only element 0 of match.getGroupValues() is rewritten; any further elements are ignored.
            String new_value = (String) match.getGroupValues().get(0);

            // Pass 1 turns <br>, <br/>, <br > and <br /> into the marker and swallows one line
            // break right after the tag, so pass 3 adds no second marker for that break.
            String pattern1 = "<br ?/?>(\\r\\n|\\n)?";
            Pattern pattern1_compile = Pattern.compile(pattern1);
            Matcher pattern1_compile_matcher = pattern1_compile.matcher(new_value);
            String new_1_value = pattern1_compile_matcher.replaceAll("<wp-line-break>");
            Intrinsics.checkNotNullExpressionValue(new_1_value, "replaceAll(...)");

            // Pass 2 does the same for opening and closing p tags, with or without attributes; a
            // space or > must follow the p, so tags such as <pre> are left alone.
            String pattern2 = "</?p( [^>]*)?>(\\r\\n|\\n)?";
            Pattern pattern2_compile = Pattern.compile(pattern2);
            Matcher pattern2_compile_matcher = pattern2_compile.matcher(new_1_value);
            String new_2_value = pattern2_compile_matcher.replaceAll("<wp-line-break>");
            Intrinsics.checkNotNullExpressionValue(new_2_value, "replaceAll(...)");

            // Pass 3 marks the remaining line breaks; a lone \r with no \n is kept. Example: "a<br
            // />\nb</p>\n<p class=x>c\nd" becomes
            // "a<wp-line-break>b<wp-line-break><wp-line-break>c<wp-line-break>d".
            String pattern3 = "\\r?\\n";
            Pattern pattern3_compile = Pattern.compile(pattern3);
            Matcher pattern3_compile_matcher = pattern3_compile.matcher(new_2_value);
            String new_3_value = pattern3_compile_matcher.replaceAll("<wp-line-break>");
            Intrinsics.checkNotNullExpressionValue(new_3_value, "replaceAll(...)");

            return new_3_value;
        case 1:
            // Casting item to boolean unboxes it, so a null or non-Boolean item throws before
            // Unit.INSTANCE is returned.
            boolean boolean_value = (boolean) item;
            return Unit.INSTANCE;
        case 2:
            // Like cases 3, 6, 8, 9, 10, 19, 21 and 22, this branch only checks that its argument
            // is non-null and returns Unit.INSTANCE.
            ConversationEvent it2 = (ConversationEvent) item;
            Intrinsics.checkNotNullParameter(it2, "it");
            return Unit.INSTANCE;
        case 3:
            Unit it3 = (Unit) item;
            Intrinsics.checkNotNullParameter(it3, "it");
            return Unit.INSTANCE;
        case 4:
            String reason = (String) item;
            int channelDefaultIndex = ChannelMessagesFragment.DEFAULT_INDEX;

            Intrinsics.checkNotNullParameter(reason, "it");
            return Unit.INSTANCE;
        case 5:
            String reason2 = (String) item;
            int detailsDefaultIndex = MessageDetailsFragment.DEFAULT_INDEX;

            Intrinsics.checkNotNullParameter(reason2, "it");
            return Unit.INSTANCE;
        case 6:
            Unit it6 = (Unit) item;
            Intrinsics.checkNotNullParameter(it6, "it");
            return Unit.INSTANCE;
        case 7:
            BlockItem blockItem = (BlockItem) item;
            Intrinsics.checkNotNullParameter(blockItem, "blockItem");
            // The result is true only for a "text" block whose text is non-null and blank, that is
            // empty or whitespace only; other types and null text give false. Example: type "text"
            // with text "  " yields true, while "hi" yields false.
            boolean is_text = Intrinsics.areEqual(blockItem.type, "text");

            boolean is_not_empty_text = false;

            if (is_text) {
                String text = blockItem.text;
                is_not_empty_text = text != null && StringsKt.isBlank(text);
            }

            return Boolean.valueOf(is_not_empty_text);
        case 8:
            String it8 = (String) item;
            Intrinsics.checkNotNullParameter(it8, "it");
            return Unit.INSTANCE;
        case 9:
            InteractiveItem it9 = (InteractiveItem) item;
            Intrinsics.checkNotNullParameter(it9, "it");
            return Unit.INSTANCE;
        case 10:
            CustomStatusDefinitionsData it10 = (CustomStatusDefinitionsData) item;
            Intrinsics.checkNotNullParameter(it10, "it");
            return Unit.INSTANCE;
        case 11:
            boolean boolean_value_2 = (boolean) item;
            int initialState = MessageInputContainerView.INITIAL_STATE;

            return Unit.INSTANCE;
        case 12:
            User it12 = (User) item;
            Intrinsics.checkNotNullParameter(it12, "it");
            UserDetailsEntity details = it12.getDetails();
            Intrinsics.checkNotNullParameter(details, "<this>");
            boolean is_deactivated = details.isDeactivated();
            String first_name = CommonUtils.firstWord(details.name);
            // Example: if CommonUtils.firstWord gives "Ana" for details.name, a deactivated user
            // shows as "Ana (deactivated)" and an active one as "Ana".
            return is_deactivated ? first_name.concat(" (deactivated)") : first_name;
        case 13:
            // Checked before the cast; the result is true for any channel that
            // isTwoPersonChannelFlagM rejects.
            Intrinsics.checkNotNullParameter(item, "channelWithUsers");
            ChannelWithUsers channelWithUsers = (ChannelWithUsers) item;
            boolean ret_value = !ChannelWithUsersKt.isTwoPersonChannelFlagM(channelWithUsers);
            return Boolean.valueOf(ret_value);
        case 14:
            UiRegularChannel it14 = (UiRegularChannel) item;
            Intrinsics.checkNotNullParameter(it14, "it");
            // Returns a Boolean, unlike the branches that only check their argument and return
            // Unit.INSTANCE.
            return it14.isMuted;
        case 15:
            boolean boolean_value_3 = (boolean) item;
            int defaultFlag = InvitePeopleFragment.DEFAULT_FLAG;

            return Unit.INSTANCE;
        case 16:
            Map<String, Object> state = (Map) item;
            int defaultPosition = HomeFragment.DEFAULT_POSITION;

            Intrinsics.checkNotNullParameter(state, "it");
            return Unit.INSTANCE;
        case 17:
            UserWithLastAccessTimestamp it17 = (UserWithLastAccessTimestamp) item;
            Intrinsics.checkNotNullParameter(it17, "it");
            // Only it17.user is passed on; the last-access timestamp plays no part.
            return UserMappersKt.isDeactivated(it17.user);
        case 18:
            ConversationItem2.UserItem userItem = (ConversationItem2.UserItem) item;
            // No parameter check here; a null item fails on the field read with
            // NullPointerException.
            return userItem.name;
        case 19:
            SearchResult.Direct it19 = (SearchResult.Direct) item;
            Intrinsics.checkNotNullParameter(it19, "it");
            return Unit.INSTANCE;
        case 20:
            Unit it20 = (Unit) item;
            int defaultValue = MessagingService.DEFAULT_VALUE;

            Intrinsics.checkNotNullParameter(it20, "it");
            // Apart from the null check, the only effect of this branch is this Timber debug line.
            timber.log.Timber.Forest.d("PN: Token uploaded to server");
            return Unit.INSTANCE;
        case 21:
            String it21 = (String) item;
            Intrinsics.checkNotNullParameter(it21, "it");
            return Unit.INSTANCE;
        case 22:
            FilterItem filter = (FilterItem) item;
            Intrinsics.checkNotNullParameter(filter, "it");
            return Unit.INSTANCE;
        // Reached for any kind other than 0 to 22, negatives included, so an unexpected kind with
        // an item that is neither a FailureOp nor null throws ClassCastException.
        default:
            FailureOp failureOp = (FailureOp) item;
            Intrinsics.checkNotNullParameter(failureOp, "it");
            return Unit.INSTANCE;
        }
    }
}
