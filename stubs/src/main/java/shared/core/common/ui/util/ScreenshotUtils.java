package shared.core.common.ui.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * Stand-in for the shared module's screenshot helper (shared.core.common, not a published package):
 * saves a view as a picture in the gallery.
 */
public final class ScreenshotUtils {

    private ScreenshotUtils() {
    }

    /**
     * @return the saved picture's address, or null when it could not be saved
     */
    public static String saveToGallery(Activity activity, View view, String title, String description) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, description);
    }
}
