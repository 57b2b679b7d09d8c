/*
 * Stands in for LightCompressor (com.github.AbedElazizShe:LightCompressor), which is not served here.
 * Keeps the quality and the output names, one per video.
 */
package com.abedelazizshe.lightcompressorlibrary.config;

import com.abedelazizshe.lightcompressorlibrary.VideoQuality;
import java.util.List;

public class Configuration {
    public final VideoQuality quality;
    public final List<String> videoNames;

    public Configuration(VideoQuality quality, List<String> videoNames) {
        this.quality = quality;
        this.videoNames = videoNames;
    }
}
