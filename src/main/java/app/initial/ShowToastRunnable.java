/*
 * Shows a long toast with a fixed message on the given splash activity when run. The activity and
 * message are captured at construction, so the toast can be posted and shown later.
 */
package app.initial;

import android.widget.Toast;

import com.alrilia.feature.initial.SplashActivity;

public final class ShowToastRunnable implements Runnable {
    public final SplashActivity activity;
    public final String message;

    public ShowToastRunnable(final SplashActivity splashActivity, final String s) {
        activity = splashActivity;
        message = s;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
    }
}
