/*
 * One callback class shared by three hosts, keeping the host as an untyped Object and casting it
 * in each method: the activity-result callback expects a HomeActivity, the tab configuration
 * strategy expects a ResultsFragment, and b() returns the host as is. Each instance has to be
 * built with the host that matches the role it is registered for, or the cast throws
 * ClassCastException.
 */
package home;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alrilia.R;
import com.alrilia.feature.home.HomeActivity;
import com.alrilia.feature.search.results.ResultsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HomeCallbacks implements ActivityResultCallback, TabLayoutMediator.TabConfigurationStrategy, hd.d_2 {

    public final Object host;

    public HomeCallbacks(Object obj) {
        this.host = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        HomeActivity activity = (HomeActivity) this.host;
        ActivityResult threadpickerresponse = (ActivityResult) obj;
        int i10 = HomeActivity.defaultTabIndex;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent data = threadpickerresponse.e;
        // Continues only when d is -1 and an intent came back; otherwise the result is ignored.
        if (threadpickerresponse.d != -1 || data == null) {
            return;
        }
        String channelId = data.getStringExtra("EXTRA_CHANNEL_ID");
        // A result without EXTRA_CHANNEL_ID also ends with no action.
        if (channelId != null) {
            // Only the channel id is forwarded; the second argument is always null here.
            activity.onSelection(channelId, null);
        }
    }

    @Override
    public Object b(hd.y yVar) {
        // The argument is ignored; every call returns the same host object.
        return this.host;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public void onConfigureTab(TabLayout.Tab tab, int i10) {
        Fragment this$0 = (ResultsFragment) this.host;
        int i11 = ResultsFragment.DEFAULT_PAGE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Page 0 is labelled with search_messages and page 1 with search_files, so the pager must
        // have exactly two pages; page 2, for example, throws "Page 2 does not exist."
        if (i10 == 0) {
            tab.a(this$0.getString(R.string.search_messages));
        } else {
            if (i10 != 1) {
                throw new IllegalArgumentException(f7.p_2.b("Page ", i10, " does not exist."));
            }
            tab.a(this$0.getString(R.string.search_files));
        }
    }
}
