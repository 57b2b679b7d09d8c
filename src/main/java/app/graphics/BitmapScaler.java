/*
 * Shrinks a bitmap so its longer side equals maxDimension while keeping the aspect ratio; null
 * input and bitmaps already within the limit come back unchanged.
 */
package app.graphics;

import android.graphics.Bitmap;

public final class BitmapScaler {
    public static Bitmap scaleBitmap(int maxDimension, Bitmap bitmap) {
        if (bitmap == null || (bitmap.getWidth() <= maxDimension && bitmap.getHeight() <= maxDimension)) {
            return bitmap;
        }
        int newWidth = 0;
        int newHeight = 0;
        // Example: 4000x3000 with maxDimension 1000 takes the else branch with ratio 0.25 and
        // gives 1000x750. The shorter side is truncated by the int cast, and square images also
        // use the else branch.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            float ratio = ((float) maxDimension) / ((float) bitmap.getHeight());
            newHeight = maxDimension;
            newWidth = (int) (bitmap.getWidth() * ratio);
        } else {
            float ratio2 = ((float) maxDimension) / ((float) bitmap.getWidth());
            newWidth = maxDimension;
            newHeight = (int) (bitmap.getHeight() * ratio2);
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
