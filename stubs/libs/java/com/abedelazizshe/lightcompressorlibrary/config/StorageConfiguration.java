/*
 * Stands in for LightCompressor (com.github.AbedElazizShe:LightCompressor), which is not served here.
 * Says where VideoCompressor writes each output file.
 */
package com.abedelazizshe.lightcompressorlibrary.config;

import android.content.Context;
import java.io.File;

public interface StorageConfiguration {
    File createFileToSave(Context context, File videoFile, String fileName, boolean shouldSave);
}
