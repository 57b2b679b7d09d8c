/*
 * Maps one argument to one result for Kotlin code that needs a one-argument function, with the
 * mapping chosen by the kind fixed at construction. Some kinds pull one field or position out of
 * the argument, one trims a string, and one turns a suggestions response into a list of items.
 * Several kinds only check or unbox the argument and return Unit. Any kind outside 0 to 8 hands
 * back its string argument.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceSuggestionItem;
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.RecurrenceSuggestion;
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.RecurrenceSuggestions;
import com.alrilia.feature.newmessage.SearchResult;

import app.channel.embedded.ChannelWithUsers;
import app.list.UiRegularChannel;
import app.saveditems.SavedMessageItem;
import search.filters.FilterChip;

import java.util.ArrayList;

/**
 * Each kind picks one mapping and casts the argument to that kind's type. A mismatched argument
 * throws ClassCastException.
 */
public final class MappingFunction implements kotlin.jvm.functions.Function1 {

    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                kotlin.text.MatchResult it = (kotlin.text.MatchResult) p1;
                // A null match makes checkNotNullParameter throw, naming the parameter "it".
                Intrinsics.checkNotNullParameter(it, "it");
                // Gives the index where the match starts, boxed to Integer. For example, a match
                // of "ab" in "xxab" gives 2.
                return it.getRange().getFirst();
            }
            case 1: {
                // Only trailing whitespace is removed, so "  hi  " becomes "  hi" and the leading
                // spaces stay.
                String input = (String) p1;
                // A null input maps to null. Otherwise the input without trailing whitespace is turned into a String.
                return input != null ? kotlin.text.StringsKt.trimEnd((CharSequence) input).toString() : null;
            }
            case 2: {
                UiRegularChannel it = (UiRegularChannel) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.mentionsCount;
            }
            case 3: {
                RecurrenceSuggestions response = (RecurrenceSuggestions) p1;
                Intrinsics.checkNotNullParameter(response, "response");
                // The list is sized from the suggestions. A Collection gives its exact size, and
                // any other Iterable gives a starting capacity of 10.
                Iterable<RecurrenceSuggestion> iterable = (Iterable) response.suggestions;
                // Gives one RecurrenceSuggestionItem per suggestion, in response order. An empty
                // response gives an empty list.
                ArrayList destination = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (RecurrenceSuggestion recurrenceSuggestion : iterable) {
                    // A null suggestion throws here, so the mapping ends with an exception instead
                    // of returning a partial list.
                    Intrinsics.checkNotNullParameter(recurrenceSuggestion, "<this>");
                    destination.add(
                            new RecurrenceSuggestionItem(
                                    recurrenceSuggestion.recurrenceType,
                                    recurrenceSuggestion.label));
                }
                return destination;
            }
            case 4: {
                ((Boolean) p1).booleanValue();
                // The cast throws ClassCastException for a non-Boolean, and unboxing throws
                // NullPointerException for null, so Unit comes back only for a real Boolean.
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                ChannelWithUsers channelWithUsers = (ChannelWithUsers) p1;
                // There is no argument check here, so a null item or a null channel throws
                // NullPointerException.
                return channelWithUsers.channel.id;
            }
            case 6: {
                SearchResult.Group2 group = (SearchResult.Group2) p1;
                Intrinsics.checkNotNullParameter(group, "it");
                // The group is only checked for null. Nothing is read from it.
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                SavedMessageItem it = (SavedMessageItem) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                FilterChip it = (FilterChip) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Any kind other than 0 to 8 reaches this branch, negative kinds included.
                String line = (String) p1;
                Intrinsics.checkNotNullParameter(line, "line");
                // Returns the line unchanged.
                return line;
            }
        }
    }
}
