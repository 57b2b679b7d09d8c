/*
 * Returns the picture-in-picture app-op mode for a uid and package, as reported by AppOpsManager.
 */
package app.pip;

import android.app.AppOpsManager;

public final class PipOpsChecker {

  public static int checkPictureInPictureOp(AppOpsManager manager, int uid, String packageName) {
    return manager.unsafeCheckOpNoThrow("android:picture_in_picture", uid, packageName);
  }
}
