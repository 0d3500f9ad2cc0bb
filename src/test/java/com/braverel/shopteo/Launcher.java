/*
 * The test starts the home page class named in AppConstants and then builds each activity that the
 * current page starts, until a page starts nothing or starts an intent with no component. The last
 * page is drawn into a PNG and its visible texts are printed, so the output shows where a cold
 * start lands.
 */
package com.braverel.shopteo;

import android.app.Activity;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the Application from the manifest, then its launcher activity, then
 * each page that the shown page opens. Writes target/launcher.png and prints the visible texts.
 * Run: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity page = Robolectric.buildActivity(AppConstants.homePageClass.asSubclass(Activity.class)).setup().get();
        Intent next;
        // An intent with no component, such as one for an outside app, can't be built here, so the
        // chain stops at the page that sent it.
        while ((next = shadowOf(page).getNextStartedActivity()) != null && next.getComponent() != null) {
            page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The decor view is the window's root, so the picture takes in the whole window, bars
        // included.
        View root = page.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the root; NATIVE graphics mode makes the drawing
        // give real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Page: " + page.getClass().getSimpleName());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped with all its children, so texts inside a hidden
        // group are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
