/*
 * Reads the check-your-email screen's arguments out of a navigation Bundle into a map, and
 * getEmail reads the address back from that map.
 */
package resetpassword;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Check-your-email screen arguments: the address the reset link was sent to, required and
 * non-null.
 */
public final class ResetPasswordCheckEmailFragmentArgs implements NavArgs {
    /**
     * fromBundle fills this under the key email, which getEmail reads back with a cast.
     */
    public final HashMap values = new HashMap();

    public static ResetPasswordCheckEmailFragmentArgs fromBundle(Bundle bundle) {
        ResetPasswordCheckEmailFragmentArgs args = new ResetPasswordCheckEmailFragmentArgs();
        // Set before reading, so the bundle unparcels its contents with this class's loader.
        bundle.setClassLoader(ResetPasswordCheckEmailFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("email")) {
            throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
        }
        String email = bundle.getString("email");
        // A key that is present but holds null also fails, so args built by fromBundle never give
        // a null email.
        if (email == null) {
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }
        args.values.put("email", email);
        return args;
    }

    public final String getEmail() {
        return (String) this.values.get("email");
    }
}
