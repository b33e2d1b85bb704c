package bitmap;

import android.graphics.Bitmap;

/** Where image code gets and gives back bitmaps, and hears of request and memory events. */
public interface BitmapPool {
    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    boolean canRecycle(ImageRequest request);

    Bitmap createMutableBitmap(int width, int height, Bitmap.Config config);

    void releaseBitmap(Bitmap bitmap);

    void onReset();

    void onStateChanged(ImageRequest request, boolean active);

    void onTrimMemory(int level);
}
