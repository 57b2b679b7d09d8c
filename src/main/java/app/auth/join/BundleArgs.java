/*
 * Points the bundle at the given class's loader, then reports whether the key exists.
 */
package app.auth.join;

import android.os.Bundle;

public final class BundleArgs {
    public static boolean hasArgument(Class<?> className, Bundle from, String to) {
        from.setClassLoader(className.getClassLoader());
        return from.containsKey(to);
    }
}
