/*
 * Contract for Parcelable objects that expose a string key through getKey.
 */
package model.contract;

import android.os.Parcelable;

public interface Keyed extends Parcelable {
    String getKey();
}
