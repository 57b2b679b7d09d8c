/*
 * Receives the result of an activity launched from the message search results. When the result is
 * OK, it passes the returned data on as the host activity's own result and closes the host.
 */
package app.search.callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.alrilia.feature.search.results.messages.MessagesResultFragment;

public final class SearchResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MessagesResultFragment fragment;

    public SearchResultCallback(MessagesResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Activity activity;
        int resultType = MessagesResultFragment.defaultResultType;
        MessagesResultFragment fragment = this.fragment;
        cp.k_2.f("this$0", fragment);
        // -1 is Activity.RESULT_OK. A fragment that is no longer attached has no activity, so its
        // result is dropped.
        if (result.getResultCode() == -1 && (activity = fragment.getActivity()) != null) {
            activity.setResult(-1, result.getData());
            activity.finish();
        }
    }
}
