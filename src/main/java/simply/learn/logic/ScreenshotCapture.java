package simply.learn.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshot for a feedback report. save() draws the screen the learner is on into a PNG in the
 * cache directory; the feedback screen is started with its path and capture() reads it back there.
 */
public class ScreenshotCapture {
    public static final String EXTRA_SCREENSHOT = "screenshot";

    private File file;

    /**
     * Returns the saved file, or null when the screen is not laid out yet or the file cannot be
     * written.
     */
    public File save(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File dir = new File(activity.getCacheDir(), "feedback");
        dir.mkdirs();
        File out = new File(dir, "screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            Log.e("ScreenshotCapture", "Could not save the screenshot", e);
            return null;
        }
        file = out;
        return out;
    }

    /**
     * The screenshot of the screen the given activity was started from, or null when it was
     * started without one.
     */
    public Bitmap capture(Activity activity) {
        String path = activity.getIntent().getStringExtra(EXTRA_SCREENSHOT);
        if (path == null) {
            return null;
        }
        file = new File(path);
        try (FileInputStream stream = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Log.e("ScreenshotCapture", "Could not read the screenshot", e);
            return null;
        }
    }

    /**
     * A content URI other apps may read the screenshot through, or null when there is none.
     */
    public Uri getUri(Context context) {
        if (file == null || !file.exists()) {
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
