/*
 * Single-argument callback for the threads fragment whose behavior is fixed by the mode given at
 * construction. Mode 0 takes a set of adapter positions and looks up each one in the fragment's
 * adapter. Each thread message it finds goes to the threads view model, but only while
 * pull-to-refresh is not showing. Any other mode copies the given text through the fragment's
 * clipboard helper. Mode 0 ends in a throw if the adapter is null and the set is non-empty, and
 * the copy mode does the same when the clipboard helper is null. Both modes return Unit.
 */
package app.threads3;

import com.alrilia.feature.threads.ui.ThreadsFragment;

import app.adapter.ThreadsAdapter;
import com.alrilia.databinding.FragmentThreadsBinding;
import app.items.ThreadMessage;
import app.text.ClipboardHelper;
import app.users.CommonUtils;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;

public final class ThreadsListHandler implements Function1 {
    public final ThreadsFragment fragment;

    // 0: handles the visible item positions, any other value copies text
    public final int mode;

    public ThreadsListHandler(ThreadsFragment threadsFragment, int i) {
        this.mode = i;
        this.fragment = threadsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Object aVar;
        switch (this.mode) {
            case 0:
                // A LinkedHashSet visits positions in insertion order and holds no duplicates, so
                // each position is handled at most once.
                Iterable set = (LinkedHashSet) obj;
                int i = ThreadsFragment.DEFAULT_VALUE;
                Intrinsics.f(set, "itemPositions");
                // i2 only counts iterations for the overflow guard; item lookup uses the position
                // value, not this counter.
                int i2 = 0;
                for (Object next : set) {
                    int i3 = i2 + 1;
                    // The counter can only go negative after wrapping past Integer.MAX_VALUE
                    // iterations.
                    if (i2 >= 0) {
                        int intValue = ((Number) next).intValue();
                        ThreadsAdapter threadsAdapter = this.fragment.threadsAdapter;
                        if (threadsAdapter != null) {
                            Object a;
                            // The cast sits inside the try, so any Throwable from getItem or a
                            // non-ThreadMessage item becomes a Result failure and then null, and
                            // that position is skipped. For example, with positions {3, 7} where
                            // looking up 7 throws, only the message at 3 is forwarded.
                            try {
                                a = (ThreadMessage) threadsAdapter.getItem(intValue);
                            } catch (Throwable th) {
                                a = ResultKt.createFailure(th);
                            }
                            if (a instanceof Result.Failure) {
                                a = null;
                            }
                            ThreadMessage threadMessage = (ThreadMessage) a;
                            if (threadMessage != null) {
                                FragmentThreadsBinding fragmentThreadsBinding = (FragmentThreadsBinding) this.fragment.getBinding();
                                Intrinsics.c(fragmentThreadsBinding);
                                // During a refresh, found messages are not forwarded, and this
                                // code does not keep them for later.
                                if (!fragmentThreadsBinding.pullToRefresh.isRefreshing()) {
                                    this.fragment.getThreadsViewModel().onThreadMessageReceived(threadMessage);
                                }
                            }
                        } else {
                            // Reached only when the fragment's threadsAdapter is null, and only if
                            // the set has at least one position.
                            Intrinsics.l("threadsAdapter");
                            throw null;
                        }
                    } else {
                        CommonUtils.throwIndexOverflow();
                        throw null;
                    }
                    i2 = i3;
                }
                aVar = Unit.a;
                break;
            default:
                // Unlike MessageCopyHandler, which builds a link, this mode copies the given text
                // as is.
                CharSequence charSequence = (CharSequence) obj;
                int i3 = ThreadsFragment.DEFAULT_VALUE;
                Intrinsics.f(charSequence, "text");
                ClipboardHelper clipboardHelper = this.fragment.copyPasteTextHelper;
                if (clipboardHelper != null) {
                    clipboardHelper.copyToClipboard(charSequence);
                    aVar = Unit.a;
                    break;
                } else {
                    // Reached only when the fragment's copyPasteTextHelper is null.
                    Intrinsics.l("copyPasteTextHelper");
                    throw null;
                }
        }
        return aVar;
    }
}
