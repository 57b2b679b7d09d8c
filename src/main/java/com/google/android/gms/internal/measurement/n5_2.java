/*
 * Declares one method that takes a string and returns an object.
 */
package com.google.android.gms.internal.measurement;

public interface n5_2 {
    Object l(String str);
}
