/*
 * Boots the app the way a launcher would and records the result for a person to look at, with no
 * assertions. It reads the launch intent from the manifest, loads that activity class by name and
 * runs it through setup and five seconds of main-looper time. It then prints the title and one
 * line per list child, draws the decor view into a bitmap and saves it as a PNG.
 */
package ralvetia.infertilitycure.getpregnant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a device would (mvn -q test -Dtest=StartApp): the launcher activity from the
 * manifest, past its loading overlay; prints what the list shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Five seconds covers the loading overlay's delayed hide, which MainActivityTest already
        // finds gone after four.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        ViewGroup list = activity.findViewById(R.id.listViewtest);
        System.out.println(activity.getTitle() + ": " + list.getChildCount() + " rows");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Text rows are TextViews; any other child in the list is a native ad view.
            System.out.println("  " + (row instanceof TextView ? ((TextView) row).getText() : "[native ad]"));
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view must already have been laid out, because createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a target folder must exist
        // there, as it does under Maven.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
