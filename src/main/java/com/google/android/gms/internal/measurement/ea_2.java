/*
 * Declares one no-argument check that returns a boolean.
 */
package com.google.android.gms.internal.measurement;

public interface ea_2 {
    boolean zza();
}
