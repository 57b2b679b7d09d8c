/*
 * Click handler shared by two screens, with the action code choosing the branch. Action 0 treats
 * the fragment as a JoinFragment and leaves the join screen. Any other code treats it as a
 * HorizontalNavigationFragment and opens an email composer for a support request. The held
 * fragment must match the class the action expects, or the cast in onClick throws
 * ClassCastException.
 */
package app.auth.join;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.auth.join.JoinFragment;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;


public final class SupportOrBackClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int action;

    public SupportOrBackClickListener(BaseFragment supportOrBackClickListener, int action) {
        this.action = action;
        this.fragment = supportOrBackClickListener;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment baseFragment = this.fragment;
        int action = this.action;
        switch (action) {
            case 0:
                JoinFragment joinFragment = (JoinFragment) baseFragment;
                int defaultState = JoinFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(joinFragment, "this$0");
                String leadId = joinFragment.getNavArgs().getLeadId();
                boolean leadIdEmpty = true;
                // A null or zero-length lead id counts as empty, while a lead id of "abc" clears
                // the flag.
                if (leadId != null && leadId.length() != 0) {
                    leadIdEmpty = false;
                }
                if (!leadIdEmpty) {
                    // With a lead id, the Activity returned by W() is finished when it is
                    // non-null. Without one, p() is called on the fragment's NavController.
                    Activity activity = joinFragment.W();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    androidx.navigation.fragment.NavHostFragment.findNavController(joinFragment).p();
                }
                return;
            default:
                HorizontalNavigationFragment horizontalNavigationFragment = (HorizontalNavigationFragment) baseFragment;
                int itemPosition = HorizontalNavigationFragment.ITEM_POSITION;
                Intrinsics.checkNotNullParameter(horizontalNavigationFragment, "this$0");
                String[] strArr = {"support@teamchat.example"};
                Intent intent = new Intent("android.intent.action.SENDTO");
                // SENDTO with bare mailto data targets email apps, and the recipient and subject
                // travel as extras.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", strArr);
                intent.putExtra("android.intent.extra.SUBJECT", "Teamchat - Support Request from Android");
                intent.addFlags(268435456);
                try {
                    horizontalNavigationFragment.R0(intent);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(horizontalNavigationFragment.L0(), "Can't find an email app. Can you open it yourself and send an email to support@teamchat.example?", 1).show();
                    return;
                }
        }
    }
}
