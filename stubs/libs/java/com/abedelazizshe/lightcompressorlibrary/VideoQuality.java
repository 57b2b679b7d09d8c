/*
 * Stands in for LightCompressor (com.github.AbedElazizShe:LightCompressor), which is not served here.
 */
package com.abedelazizshe.lightcompressorlibrary;

public enum VideoQuality {
    VERY_HIGH, HIGH, MEDIUM, LOW, VERY_LOW
}
