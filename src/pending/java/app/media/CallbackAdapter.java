/*
 * One object that answers many callback interfaces, each method casting the stored payload to the
 * type that callback needs. Methods shared by several callback types (b, execute and d) switch on
 * kind to pick a body, while the others use the payload directly and ignore kind. Kind and payload
 * must therefore be chosen together at construction, because a payload of the wrong type for the
 * method that fires throws ClassCastException. The cases of d handle activity results and UI
 * events for several app screens.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.google.android.material.tabs.TabLayout;
import com.alrilia.R;
import com.alrilia.feature.calls.CallsFragment;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.AttachItemOptions;
import com.alrilia.feature.emoji_and_gifs.EmojisAndGifsFragment;
import com.alrilia.feature.profile.manage_cake.ManageCakeWebViewActivity;
import com.alrilia.feature.search.results.files.FilesResultFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import common.FragmentResults;
import ep.k1_2;
import picker.FilePickerDelegate;

import java.util.List;

public final class CallbackAdapter implements androidx.media3.exoplayer.h_2.e_2, f2.p_2.a_2, x2.h_2.h_3.a_2,
        c3.e_2.d_2, g2.g_2.b_2, f8.b_2.a_2, vb.a_2, p9.a_2, j.b_2, com.google.android.material.tabs.d_2.b_2 {
    // selects which body runs in the methods that are shared by several callbacks
    public final int kind;
    /**
     * Target of every method; it is not null-checked here, so a null payload fails at its first
     * field or method access.
     */
    public final Object payload;

    public CallbackAdapter(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void b(Object listener) {
        int k2 = kind;
        Object p2 = payload;
        // Kind 1 hands the payload to V as a List; every other kind hands it to a as a c2.i0_2.
        switch (k2) {
            case 1: { ((c2.y_2.c_2)listener).V((List)p2); break; }
            default: { ((c2.y_2.c_2)listener).a((c2.i0_2)p2); break; }
        }
    }

    @Override
    public final Object execute() {
        int k2 = kind;
        Object p2 = payload;
        // Kind 6 returns the payload's cleanUp result and kind 7 calls e on its i field; any other
        // kind treats the payload as a d8.l_2 and passes each event from b.B() to c.a with 1, in
        // iteration order.
        switch (k2) {
            case 6: return ((e8.d_2)p2).cleanUp();
            case 7: { ((d8.j_2)p2).i.e(); return null; }
            default: {
                d8.l_2 l2 = (d8.l_2)p2;
                for (x7.s_2 event : l2.b.B()) {
                    l2.c.a(event, 1);
                }
                return null;
            }
        }
    }

    /**
     * Runs the payload as a Runnable on the calling thread, then returns p9.l_2.e(null); if the
     * runnable throws, the exception propagates and nothing is returned.
     */
    @Override
    public final Object g(p9.i_2 task) {
        ((Runnable)payload).run(); return p9.l_2.e(null);
    }

    @Override
    public final long c(long time) {
        c3.u_2 u2 = (c3.u_2) payload;
        // Multiplying before dividing by 1,000,000 keeps integer precision: time 2,000,000 with e
        // of 44,100 gives 88,200, which then goes to f2.i0_2.h together with 0 and j - 1.
        long firstSampleTimestampUs = time * u2.e / 1000000L;
        return f2.i0_2.h(firstSampleTimestampUs, 0L, u2.j - 1L);
    }

    @Override
    public final za.j0_2 a(int windowIndex, c2.b0_2 b0_2, int[] supports) {
        x2.h_2.d_2 parameters = (x2.h_2.d_2) payload;
        za.s_2.a_2 builder = new za.s_2.a_2<>();
        // One entry per index below b0_2.a, each paired with supports[i]; supports needs at least
        // that many entries, and a count of zero yields the empty result of builder.i().
        for (int i = 0; i < b0_2.a; i++) {
            builder.c(new x2.h_2.b_2(windowIndex, b0_2, i, parameters, supports[i]));
        }
        return builder.i();
    }

    @Override
    public final void h(long time, f2.z_2 buffer) {
        // Forwards time and buffer, along with the payload's H field, to c3.f_2.a, whatever the
        // kind.
        c3.f_2.a(time, buffer, ((v3.e_2) payload).H);
    }

    @Override
    public final void i(TabLayout.f_2 tab, int position) {
        EmojisAndGifsFragment fragment = (EmojisAndGifsFragment) payload;
        // Position 0 gets the emoji title and icon, position 1 the GIF ones; any other position
        // leaves the tab untouched.
        switch (position) {
            case 0: {
                // A tab without its TabLayout has no resources to read the title from, so it is
                // rejected before anything is set.
                if (tab.g == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                tab.a(tab.g.getResources().getText(R.string.emoji_tab_title));
                // The icon is loaded with the fragment's L0() result.
                tab.a = k0.a_2.a_3.b(fragment.L0(), R.drawable.ic_emoji_smile);
                // When the layout's l0 is 1 or its o0 is 2, it is told n(true) after the tab
                // changes.
                if (tab.g.l0 == 1 || tab.g.o0 == 2) {
                    tab.g.n(true);
                }
                TabLayout.h_2 tabView = tab.h;
                // The tab view is refreshed only if one exists yet.
                if (tabView != null) {
                    tabView.d();
                }
                break;
            }
            case 1: {
                if (tab.g == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                tab.a(tab.g.getResources().getText(R.string.emoji_gifs_title));
                tab.a = k0.a_2.a_3.b(fragment.L0(), R.drawable.ic_gif_smile);
                if (tab.g.l0 == 1 || tab.g.o0 == 2) {
                    tab.g.n(true);
                }
                TabLayout.h_2 tabView = tab.h;
                if (tabView != null) {
                    tabView.d();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void d(Object obj) {
        int i2 = this.kind;
        Object payload3 = this.payload;
        switch (i2) {
            case 11: {
                CallsFragment callsFragment = (CallsFragment) payload3;
                // Without the picture-in-picture system feature, or when the fragment refuses it,
                // the call is left and the activity finished; the return keeps enterPip from
                // running after finish.
                if (!callsFragment.J0().getPackageManager().hasSystemFeature("android.software.picture_in_picture") || !callsFragment.canEnterPip()) {
                    callsFragment.getViewModel().leaveCall();
                    callsFragment.J0().finish();
                    return;
                }
                callsFragment.enterPip();
                return;
            }
            case 12: {
                AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = (AttachItemBottomSheetDialogFragment) payload3;
                List list = (List) obj;
                // An empty selection publishes nothing and leaves the sheet open; otherwise the
                // files are set as the ATTACH_ITEM_OPTIONS result before U0 is called.
                if (!list.isEmpty()) {
                    FragmentResults.setResult(attachItemBottomSheetDialogFragment, "ATTACH_ITEM_OPTIONS", new AttachItemOptions.FilesAttached(list));
                    attachItemBottomSheetDialogFragment.U0();
                }
                return;
            }
            case 14: {
                FilePickerDelegate pickerDelegate = (FilePickerDelegate) payload3;
                List fileList = (List) obj;
                // Empty lists are dropped, so the listener hears only of actual picks.
                if (!fileList.isEmpty()) {
                    pickerDelegate.filesListener.onFilesPicked(fileList);
                }
                return;
            }
            case 15: {
                ManageCakeWebViewActivity manageCakeWebViewActivity = (ManageCakeWebViewActivity) payload3;
                j.a_2 result2 = (j.a_2) obj;
                // Any result other than RESULT_OK (-1) delivers null and clears the callback.
                if (result2.d != -1) {
                    ValueCallback cancelledCallback = manageCakeWebViewActivity.fileChooserClient.filePathCallback;
                    if (cancelledCallback != null) {
                        cancelledCallback.onReceiveValue(null);
                    }
                    // Cleared after the null delivery so no later result reaches the same
                    // callback.
                    manageCakeWebViewActivity.fileChooserClient.filePathCallback = null;
                    return;
                }
                ManageCakeWebViewActivity.FileChooserClient chooserClient = manageCakeWebViewActivity.fileChooserClient;
                Intent intent2 = result2.e;
                String dataString = null;
                if (intent2 != null) {
                    dataString = intent2.getDataString();
                }
                // Only the returned intent's data URI is passed, as a one-element array; a missing
                // intent or data string delivers null, the same as a cancel.
                Uri[] fromParts = dataString != null ? new Uri[]{Uri.parse(dataString)} : null;
                ValueCallback valueCallback = chooserClient.filePathCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(fromParts);
                }
                chooserClient.filePathCallback = null;
                return;
            }
            case 16: {
                FilesResultFragment filesResultFragment = (FilesResultFragment) payload3;
                j.a_2 result3 = (j.a_2) obj;
                int resultCode = result3.d;
                Intent intent = result3.e;
                Activity activity;
                // Only RESULT_OK is forwarded, and only while X() returns an activity; the result
                // intent becomes that activity's result and the activity closes.
                if (resultCode == -1 && (activity = filesResultFragment.X()) != null) {
                    activity.setResult(-1, intent);
                    activity.finish();
                    return;
                }
                return;
            }
            // Kinds not listed above are treated as a ThreadsFragment result.
            default: {
                ThreadsFragment threadsFragment = (ThreadsFragment) payload3;
                j.a_2 result4 = (j.a_2) obj;
                int resultCode = result4.d;
                Intent intent4 = result4.e;
                // Anything but RESULT_OK, a missing intent or a missing EXTRA_CHANNEL_ID string
                // ends here with no effect.
                if (resultCode != -1) {
                    return;
                }
                if (intent4 != null) {
                    String channelId = intent4.getStringExtra("EXTRA_CHANNEL_ID");
                    if (channelId != null) {
                        androidx.lifecycle.q_2 scope = iq.b_2.g(threadsFragment.i0());
                        // The channel opens asynchronously: ThreadsFragment.OpenChannelJob is
                        // started through k1_2.p on the scope from iq.b_2.g(i0()), with gp.n_2.a,
                        // null and 2 as the other arguments.
                        k1_2.p(scope, gp.n_2.a, null, new ThreadsFragment.OpenChannelJob(threadsFragment, channelId, null), 2);
                    }
                }
                return;
            }
        }
    }

    /**
     * Passes the bundle on to e of the payload's a field, whatever the kind.
     */
    @Override
    public final void e(Bundle bundle) {
        ((tb.a_2)payload).a.e(bundle);
    }
}
