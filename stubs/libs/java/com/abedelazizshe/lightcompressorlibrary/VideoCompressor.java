/*
 * Stands in for LightCompressor (com.github.AbedElazizShe:LightCompressor), which is not served here.
 * start() handles each video on a worker thread: it asks the storage configuration for the output
 * file and writes the video there unchanged (no transcoding in this stand-in), reporting start,
 * progress and success or failure to the listener for each index, as the library does.
 */
package com.abedelazizshe.lightcompressorlibrary;

import android.content.Context;
import android.net.Uri;
import com.abedelazizshe.lightcompressorlibrary.config.Configuration;
import com.abedelazizshe.lightcompressorlibrary.config.StorageConfiguration;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class VideoCompressor {
    private VideoCompressor() {
    }

    public static void start(Context context, List<Uri> uris, boolean isStreamable,
                      StorageConfiguration storageConfiguration, Configuration configureWith,
                      CompressionListener listener) {
        new Thread(() -> {
            for (int index = 0; index < uris.size(); index++) {
                listener.onStart(index);
                try {
                    Uri uri = uris.get(index);
                    String name = configureWith.videoNames.get(index);
                    File source = new File(String.valueOf(uri.getPath()));
                    File target = storageConfiguration.createFileToSave(context, source, name, false);
                    try (InputStream in = context.getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[64 * 1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    listener.onProgress(index, 100f);
                    listener.onSuccess(index, target.length(), target.getPath());
                } catch (Exception e) {
                    listener.onFailure(index, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
