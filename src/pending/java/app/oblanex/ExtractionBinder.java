/*
 * Binder that holds the extraction foreground service it was created with, adding nothing beyond
 * that field.
 */
package app.oblanex;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ExtractionBinder extends Binder {
    public final ExtractionForegroundService service;

    public ExtractionBinder(ExtractionForegroundService extractionForegroundService) {
        this.service = extractionForegroundService;
    }
}
