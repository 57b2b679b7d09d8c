/*
 * Bundles many small, unrelated single-argument functions behind one class, with the label given
 * at construction choosing which one invoke runs. Some read fields or match data from the
 * argument, and some test rich-text sections, blocks or channels and return a Boolean. One returns
 * a fixed SQL fragment, and the rest return Unit, one of them after writing a debug log. The
 * argument's real type depends on the label, and passing any other type causes a
 * ClassCastException.
 */
package app.ui.actions;

import app.channel.embedded.ChannelWithUsers;
import app.lambdas.BlockItemFunction;
import app.richtext.RichTextElement;
import app.user.UserDetailsKt;

import com.alrilia.feature.conversation.data.blocks.BlockItem;
import com.alrilia.feature.conversation.data.blocks.CodeBlockSection;
import com.alrilia.feature.conversation.data.blocks.QuoteSection;
import com.alrilia.feature.conversation.data.blocks.TextSection;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.newmessage.SearchResult;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import timber.log.Timber;

import search.SelectableFilter;

public final class ItemExtractor implements Function1 {
    public final int label;

    public ItemExtractor(int label) {
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.label) {
            case 0:
                // Start offset of the match within the searched text, boxed as an Integer.
                return ((MatchResult) obj).getRange().getFirst();
            case 1:
                // Group 0 is the whole match.
                String line = (String) ((MatchResult) obj).getGroupValues().get(0);
                // Every line break in the match becomes a <wp-line-break> tag. The alternation
                // tries \r\n first, so a Windows break is replaced as one unit: "a\r\nb" becomes
                // "a<wp-line-break>b" with no stray carriage return left behind.
                return Pattern.compile("(\\r\\n|\\n)").matcher(line).replaceAll("<wp-line-break>");
            case 2:
                // Ignores its argument and returns a SQL LIKE condition that matches rows whose
                // column contains the bound parameter anywhere; for example, a parameter of "dev"
                // matches "my-devs".
                return "nameWithoutDiacriticsAndChannelSeparator LIKE '%' || ? || '%'";
            case 3:
                return Unit.INSTANCE;
            case 4:
                // True when every element of a text, quote or code section passes the block check.
                RichTextElement richTextElement = (RichTextElement) obj;
                BlockItemFunction predicate = new BlockItemFunction(7);
                if (!(richTextElement instanceof TextSection)) {
                    if (richTextElement instanceof QuoteSection) {
                        Object quoteElements = ((QuoteSection) richTextElement).elements;
                        // An empty collection skips the loop and falls through to TRUE, so a
                        // section with no elements passes.
                        if (!(quoteElements instanceof Collection) || !((Collection) quoteElements).isEmpty()) {
                            Iterator quoteIterator = ((Iterable) quoteElements).iterator();
                            while (quoteIterator.hasNext()) {
                                if (!((Boolean) predicate.invoke(quoteIterator.next())).booleanValue()) {
                                    return Boolean.FALSE;
                                }
                            }
                        }
                    } else if (richTextElement instanceof CodeBlockSection) {
                        Object codeElements = ((CodeBlockSection) richTextElement).elements;
                        if (!(codeElements instanceof Collection) || !((Collection) codeElements).isEmpty()) {
                            Iterator codeIterator = ((Iterable) codeElements).iterator();
                            while (codeIterator.hasNext()) {
                                if (!((Boolean) predicate.invoke(codeIterator.next())).booleanValue()) {
                                    return Boolean.FALSE;
                                }
                            }
                        }
                    } else {
                        // Elements that are not text, quote or code sections fail outright.
                        return Boolean.FALSE;
                    }
                } else {
                    Object textElements = ((TextSection) richTextElement).elements;
                    if (!(textElements instanceof Collection) || !((Collection) textElements).isEmpty()) {
                        Iterator textIterator = ((Iterable) textElements).iterator();
                        while (textIterator.hasNext()) {
                            if (!((Boolean) predicate.invoke(textIterator.next())).booleanValue()) {
                                return Boolean.FALSE;
                            }
                        }
                    }
                }
                // Reached only when every element checked passed or there were none.
                return Boolean.TRUE;
            case 5:
                BlockItem blockItem = (BlockItem) obj;
                // Only items of type "text" can pass, and they pass when the text is non-null and
                // empty or whitespace only. So " " gives true, while null or "hi" gives false.
                if (Intrinsics.areEqual(blockItem.type, "text")) {
                    String text = blockItem.text;
                    return Boolean.valueOf(text == null ? false : StringsKt.isBlank(text));
                }
                return Boolean.FALSE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                User user = (User) obj;
                return UserDetailsKt.toDisplayName(user.getDetails());
            case 8:
                ChannelWithUsers channelWithUsers = (ChannelWithUsers) obj;
                // True for channels that are not muted.
                return Boolean.valueOf(!channelWithUsers.channel.isMuted);
            case 9:
                return ((SelectableFilter) obj).name;
            case 10:
                return ((SearchResult.Channel2) obj).name;
            case 11:
                // Only logs; the argument is ignored.
                Timber.d("PN: Token WAS NOT uploaded to server");
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
