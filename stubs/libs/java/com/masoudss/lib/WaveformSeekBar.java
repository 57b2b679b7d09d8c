/*
 * Stands in for WaveformSeekBar (com.github.massoudss:waveformSeekBar), which is not served here.
 * It keeps the members the app calls: a sample of bar heights and a progress value, drawn as
 * vertical bars, the ones before the progress position in the accent colour.
 */
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveformSeekBar extends View {

    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pendingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] sample = new int[0];
    private float progress;
    private float maxProgress = 100f;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar colours are fixed here and attrs only goes to the View constructor, whereas the
        // library reads its wave colours from XML attributes.
        playedPaint.setColor(Color.DKGRAY);
        pendingPaint.setColor(Color.LTGRAY);
    }

    public void setSample(int[] sample) {
        this.sample = sample == null ? new int[0] : sample.clone();
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = sample.length;
        if (count == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int peak = 1;
        for (int value : sample) {
            peak = Math.max(peak, Math.abs(value));
        }
        float barWidth = (float) getWidth() / count;
        float playedUntil = maxProgress <= 0 ? 0f : getWidth() * Math.min(1f, progress / maxProgress);
        float middle = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float half = Math.max(1f, middle * Math.abs(sample[i]) / peak);
            float left = i * barWidth;
            canvas.drawRect(left, middle - half, left + barWidth * 0.6f, middle + half,
                    left < playedUntil ? playedPaint : pendingPaint);
        }
    }
}
