package com.dordator.developer.xzkh;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.developer.xzkh.activity.MainActivity;
import com.dordator.developer.xzkh.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The README's example, not part of the normal suite (surefire runs only *Test classes by default):
 * the start screen against the stand-in, then the main screen it opens, saved to target/start.png,
 * and the texts on that screen printed. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        StandInServer server = StandIn.start();
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // WelcomeActivity starts the main screen only after its own work, so this waits for
            // the intent to be recorded.
            StandIn.idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
            // The recorded intent is reused, so the main screen gets what the start screen sent.
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(welcome).getNextStartedActivity()).setup().get();
            // A fixed wait, not a condition: data or images slower than this are missing from the
            // shot.
            for (int i = 0; i < 100; i++) { // a second for the home tab's data and images
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            View screen = main.getWindow().getDecorView();
            // The decor view has its size after setup(). NATIVE graphics mode makes draw() produce
            // real pixels.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // Relative to the working directory, which is the module directory under Maven.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("target/start.png, " + shot.getWidth() + "x" + shot.getHeight() + "; texts on the screen:");
            printTexts(screen);
        } finally {
            StandIn.stop(server);
        }
    }

    /**
     * Depth first in child order. Only shown, non-empty TextViews are printed, and buttons and
     * edit fields count as TextViews.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
