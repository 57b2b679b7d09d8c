/*
 * Stands in for LightCompressor (com.github.AbedElazizShe:LightCompressor), which is not served here.
 * The listener VideoCompressor reports to, with the members the app implements.
 */
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart(int index);

    void onSuccess(int index, long size, String path);

    void onFailure(int index, String failureMessage);

    void onProgress(int index, float percent);

    void onCancelled(int index);
}
