/*
 * Builds the chosen activity with Robolectric and replays the requested clicks. It then walks the
 * window's view tree, printing what it shows, and draws the window into a PNG. The runner keeps
 * the engine's native classes shared across sandboxes, and native graphics mode lets draw produce
 * real pixels. Every setting comes from system properties: launch.activity, launch.click and
 * launch.png.
 */
package com.zenvavo.laurene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.view.LabelButton;
import com.zenvavo.laurene.ui.view.ScreenView;
import com.zenvavo.laurene.ui.view.UIButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (not a test): opens the activity named by -Dlaunch.activity (MainActivity by default),
 * clicks the views whose id names -Dlaunch.click lists, prints what the screen shows and saves a
 * PNG of the window to target/launch.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Class<? extends Activity> type = Class.forName(System.getProperty("launch.activity")).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume until it is visible.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // The default empty string splits into a single blank name, which is skipped, so no clicks
        // happen when launch.click is unset.
        for (String name : System.getProperty("launch.click", "").split(",")) {
            if (!name.isBlank()) {
                // Each name is trimmed and resolved as an id resource in the app's package; the
                // main looper is idled after each click so the work it posts finishes before the
                // next click.
                activity.findViewById(activity.getResources().getIdentifier(name.trim(), "id", activity.getPackageName())).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        View root = activity.getWindow().getDecorView();
        // A zero-width decor view has not been laid out yet. It is measured at exactly 480 by 800
        // and laid out, so the bitmap below gets a nonzero size, which Bitmap.createBitmap
        // requires.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        System.out.println("=== " + type.getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(System.getProperty("launch.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== window saved to " + System.getProperty("launch.png"));
    }

    /** Prints the display's lines the way ScreenView reads them, and the text of views other than keys. */
    private static void print(View view) {
        // The display is read from the engine, not from the view: a new CalcCore translates the
        // values returned by the static getters.
        if (view instanceof ScreenView) {
            CalcCore core = new CalcCore();
            StringBuilder annunciators = new StringBuilder();
            // Annunciators 0 through 17 are each appended after a space; the replaceAll below
            // collapses runs of whitespace, so empty ones leave no gaps.
            for (int i = 0; i < 18; i++) {
                annunciators.append(' ').append(core.translate(CalcCore.GetAnnunciator(i)));
            }
            System.out.println("display line 1: " + core.translate(CalcCore.GetScreen(0)));
            // Numerator and denominator are appended untranslated, with nothing between them.
            System.out.println("display: " + core.translate(CalcCore.GetMainDisplay()) + " "
                    + core.translate(CalcCore.GetInchDisplay()) + " " + CalcCore.GetNumerator()
                    + CalcCore.GetDenominator());
            System.out.println("annunciators:" + annunciators.toString().replaceAll("\\s+", " "));
        } else if (view instanceof ViewGroup) {
            // Groups are walked depth first, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && !(view instanceof UIButton) && !(view instanceof LabelButton) && view.isShown() && ((TextView) view).getText().length() > 0) {
            // Only visible, non-empty text views are printed, and key views (UIButton and
            // LabelButton) are skipped.
            System.out.println("text: " + ((TextView) view).getText());
        }
    }
}
