/*
 * Packs a set of one-argument mapping and predicate lambdas into a single Function1, with
 * caseIndex choosing the branch. Some branches transform their input: they trim a string, map user
 * details or read a channel key. Others test it, checking channel eligibility or view visibility.
 * The remaining listed branches only null-check the argument and return Unit, and the default
 * returns a fixed SQL LIKE fragment for name search. Each branch casts the argument to its own
 * type, so the caller must pair the index with a matching input.
 */
package app.ui.base;

import android.view.View;

import app.attachment.Attachment;
import app.calls.scope.DateTimeUtils;
import app.channel.embedded.ChannelWithUsers;
import app.entities.ChannelEntity;
import app.entities.UserDetailsEntity;
import app.feature.handlers.Either;

import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;
import com.alrilia.feature.profile.profilechannel.ProfileChannelsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MappingFunction implements Function1 {
    /**
     * Selects the branch. Values not listed in the switch, including 6, reach the default SQL
     * branch.
     */
    public final int caseIndex;

    public MappingFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.caseIndex;
        boolean result = false;
        switch (index) {
            case 0:
                Either either = (Either) obj;
                Intrinsics.checkNotNullParameter(either, "it");
                break;
            case 1:
                String str = (String) obj;
                // Unlike the other branches, this one accepts null and maps it to null; for
                // example, "  ab " becomes "ab".
                if (str != null) {
                    return StringsKt.trim(str).toString();
                }
                return null;
            case 2:
                UserDetailsEntity userDetailsEntity = (UserDetailsEntity) obj;
                Intrinsics.checkNotNullParameter(userDetailsEntity, "it");
                return DateTimeUtils.mapUserDetails(userDetailsEntity);
            case 3:
                String value = (String) obj;
                int defaultPosition = ChannelActionsBottomSheetDialogFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(value, "it");
                break;
            case 4:
                ChannelWithUsers channelWithUsers = (ChannelWithUsers) obj;
                Intrinsics.checkNotNullParameter(channelWithUsers, "it");
                ChannelEntity channelEntity = channelWithUsers.channel;
                // True only for primary- or secondary-kind channels that are either not limited or
                // still have a positive count. For example, a limited channel with count 0 gives
                // false.
                if ((channelEntity.isPrimaryKind() || channelEntity.isSecondaryKind()) && (!channelEntity.limited || channelEntity.count > 0)) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 5:
                // There is no null check here; a null input throws NullPointerException when
                // channel is read.
                return ((ChannelWithUsers) obj).channel.key;
            case 7:
                View view = (View) obj;
                List<String> list = UserProfileBottomSheetDialogFragment.CAMERA_PERMISSIONS;
                Intrinsics.checkNotNullParameter(view, "it");
                // 0 is View.VISIBLE, so both INVISIBLE and GONE yield false.
                if (view.getVisibility() == 0) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 8:
                String item = (String) obj;
                int defaultIndex = ProfileChannelsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(item, "it");
                break;
            case 9:
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "it");
                break;
            case 10:
                Attachment attachment = (Attachment) obj;
                Intrinsics.checkNotNullParameter(attachment, "it");
                break;
            default:
                String query = (String) obj;
                Intrinsics.checkNotNullParameter(query, "it");
                // The query text is not spliced into the SQL. The fragment leaves a ? placeholder
                // and wraps it in '%' on both sides for a substring match.
                return "u.nameWithoutDiacriticsAndChannelSeparator LIKE '%' || ? || '%'";
        }
        // Branches that break out of the switch return Unit after only their non-null check.
        return Unit.INSTANCE;
    }
}
