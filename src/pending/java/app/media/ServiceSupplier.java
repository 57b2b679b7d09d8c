/*
 * Supplies one of two objects depending on kind. Kind 0 looks up the audio system service through
 * the source context's application context, and any other kind returns the source cast to
 * PlayerComponent.
 */
package app.media;

import android.content.Context;
import android.media.AudioManager;

import com.google.common.base.Supplier;

import player.PlayerComponent;

public final class ServiceSupplier implements Supplier {
    public final Object source;
    public final int kind;

    public ServiceSupplier(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                // The lookup repeats on every get. The getClass call below throws
                // NullPointerException if the service is absent, so kind 0 never returns null.
                AudioManager audioManager = (AudioManager) ((Context) obj).getApplicationContext().getSystemService("audio");
                audioManager.getClass();
                return audioManager;
            default:
                return (PlayerComponent) obj;
        }
    }
}
