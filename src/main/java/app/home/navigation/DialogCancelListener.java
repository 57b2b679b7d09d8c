/*
 * Dialog button handler that cancels its dialog, so any cancel listener fires; the button index i
 * is ignored.
 */
package app.home.navigation;

import android.content.DialogInterface;

import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
