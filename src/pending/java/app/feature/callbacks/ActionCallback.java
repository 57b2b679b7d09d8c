/*
 * Single-argument function whose behavior depends on the kind fixed at construction. Kinds 0, 3,
 * 4, 6, 9, 11, 12, 13, 14 and 15 only check the argument for null and return Unit, and kind 2
 * unboxes a Long before returning Unit. The other kinds map their argument to a value: kind 1
 * trims a string, kinds 5 and 10 return a user name, kinds 7 and 8 return a Boolean test on a
 * channel, and any remaining kind reports whether the argument is null. Every numbered case casts
 * its argument first, so an argument of the wrong type throws ClassCastException.
 */
package app.feature.callbacks;

import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.custom_views.PinEntryEditTextView;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.search.SortByBottomSheetDialogFragment;

import attachment.AttachmentItem;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.UserMappersKt;
import chat.access.UserWithLastAccessTimestamp;
import app.list.UiRegularChannel;
import app.text.InteractiveItem;
import com.alrilia.feature.custom_views.PinEvent;
import com.alrilia.feature.newmessage.NewMessageItems;
import gif.GifItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.List;

public final class ActionCallback implements Function1 {

    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // checkNotNullParameter throws on a null argument and reports the parameter name
                // given as its second argument. The same check is repeated in the cases below.
                Intrinsics.checkNotNullParameter((InteractiveItem) p0, "it");
                return Unit.INSTANCE;
            case 1:
                String s = (String) p0;
                // A null string maps to null rather than failing; any other string goes through
                // trimStart first.
                return s != null ? StringsKt.trimStart(s).toString() : null;
            case 2:
                ((Long) p0).longValue();
                int defaultValue = TimeAndDatePickerDialog.DEFAULT_VALUE;
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter((String) p0, "it");
                return Unit.INSTANCE;
            case 4:
                PinEvent pinEvent = (PinEvent) p0;
                int pinDefaultValue = PinEntryEditTextView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(pinEvent, "it");
                return Unit.INSTANCE;
            case 5:
                User user = (User) p0;
                Intrinsics.checkNotNullParameter(user, "it");
                // A deactivated user maps to an empty string instead of the stored name.
                if (UserMappersKt.isDeactivated(user)) {
                    return "";
                } else {
                    return user.getDetails().name;
                }
            case 6:
                Intrinsics.checkNotNullParameter((GifItem) p0, "it");
                return Unit.INSTANCE;
            case 7:
                ChannelWithUsers channelWithUsers = (ChannelWithUsers) p0;
                Intrinsics.checkNotNullParameter(channelWithUsers, "channelWithUsers");
                // The result is autoboxed to a Boolean: true for a channel that is not archived,
                // false for an archived one.
                return channelWithUsers.channel.isArchived() ? false : true;
            case 8:
                UiRegularChannel regularChannel = (UiRegularChannel) p0;
                Intrinsics.checkNotNullParameter(regularChannel, "it");
                // Returns true exactly when hasUnread is false.
                return Boolean.valueOf(!regularChannel.hasUnread);
            case 9:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                return Unit.INSTANCE;
            case 10:
                UserWithLastAccessTimestamp userWithLastAccess = (UserWithLastAccessTimestamp) p0;
                Intrinsics.checkNotNullParameter(userWithLastAccess, "it");
                return userWithLastAccess.user.getDetails().name;
            case 11:
                Intrinsics.checkNotNullParameter((NewMessageItems.Channel) p0, "it");
                return Unit.INSTANCE;
            case 12:
                Intrinsics.checkNotNullParameter((String) p0, "it");
                return Unit.INSTANCE;
            case 13:
                AttachmentItem attachmentItem = (AttachmentItem) p0;
                int zeroValue = SortByBottomSheetDialogFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(attachmentItem, "it");
                return Unit.INSTANCE;
            case 14:
                Intrinsics.checkNotNullParameter((String) p0, "it");
                return Unit.INSTANCE;
            case 15:
                Intrinsics.checkNotNullParameter((String) p0, "it");
                return Unit.INSTANCE;
            default:
                // Fallback for any other kind. It returns true for a null argument and false
                // otherwise, with no cast.
                return p0 != null ? false : true;
        }
    }

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    public final int kind;
}
