/*
 * Its constructor only asks the given context for its application context.
 */
package app.media;

import android.content.Context;

public final class AppContextHolder {
    public AppContextHolder(Context context) {
        context.getApplicationContext();
    }
}
