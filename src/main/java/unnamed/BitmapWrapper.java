package unnamed;

import android.graphics.Bitmap;

/**
 * Wraps an Android {@link Bitmap} as an image.
 */
public final class BitmapWrapper {

    // The wrapped Bitmap instance that backs this image.
    public final Bitmap bitmap;

    /**
     * The bitmap is stored as passed; this constructor makes no copy.
     */
    public BitmapWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
