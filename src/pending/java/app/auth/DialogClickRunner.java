/*
 * Dialog click listener whose kind selects the action and fixes the casts of p2 and p3. Kind 0
 * expects a Kotlin BooleanRef and a function. Because the flag is set before the cancel, a
 * DismissListener sharing that same ref skips its own action. Any other kind expects a
 * HorizontalNavigationFragment and a workspace id String. It closes the dialog before starting the
 * logout work as a coroutine, so the click returns without waiting for it.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import app.home.LogoutCoroutine;
import app.home.WorkspaceViewModel;
import app.home.navigation.NavigationCallback;

import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

import kotlinx.coroutines.BuildersKt;

/**
 * 0: marks the flag as set, runs the action and cancels the dialog.
 * Other kinds: dismisses the dialog and starts the logout on the workspace view model's scope.
 */
public final class DialogClickRunner implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object p2;
    public final Object p3;

    public DialogClickRunner(Object p2, int kind, Object p3) {
        this.kind = kind;
        this.p2 = p2;
        this.p3 = p3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int kind = this.kind;
        Object p3 = this.p3;
        Object p2 = this.p2;
        switch (kind) {
            case 0: {
                kotlin.jvm.internal.Ref.BooleanRef state = (kotlin.jvm.internal.Ref.BooleanRef) p2;
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) p3;
                // This must come before cancel, because cancelling leads to dismissal and a
                // DismissListener reads the flag at that point.
                state.element = true;
                action.invoke();
                dialog.cancel();
                return;
            }
            default: {
                HorizontalNavigationFragment fragment = (HorizontalNavigationFragment) p2;
                String workspaceId = (String) p3;
                int navigationIndex = HorizontalNavigationFragment.startPageIndex;
                // The dialog is dismissed before the view model check, so it closes even when that
                // check throws.
                dialog.dismiss();
                WorkspaceViewModel workspaceViewModel = fragment.workspaceViewModel;
                if (workspaceViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("workspaceViewModel");
                    throw null;
                }
                NavigationCallback callback = new NavigationCallback(fragment, 1);
                // LogoutCoroutine gets the view model, the workspace id and a NavigationCallback
                // built with the fragment and kind 1.
                LogoutCoroutine block = new LogoutCoroutine(workspaceViewModel, workspaceId, callback, null);
                // With the empty extra context and the default start, the coroutine takes its
                // context from the view model's scope and is scheduled at once.
                BuildersKt.launch(workspaceViewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
                return;
            }
        }
    }
}
