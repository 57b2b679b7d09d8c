/*
 * Holds one public boolean flag that reset clears; the constructor only reads the application
 * context and keeps nothing.
 */
package app.media;

import android.content.Context;

public final class FlagHolder {
    public boolean flag;

    public FlagHolder(Context context) {
        context.getApplicationContext();
    }

    public final void reset() {
        this.flag = false;
    }
}
