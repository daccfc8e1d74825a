/*
 * Launches the app as a user would from the home screen, under Robolectric with native graphics so
 * drawing produces real pixels. It starts Backend, resolves the launcher intent from the package
 * manager and builds the activity that intent names through its whole lifecycle. It then walks the
 * decor view, printing the text or hint of each shown TextView, and renders the window into a PNG.
 */
package com.dorvonor.cdzp;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.Backend;

/**
 * The start command of the README (mvn test -Dtest=Start): starts the backend stand-in and the app's
 * launcher activity, prints the texts of the first screen and draws it into target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Backend is started first so that any request the launcher activity sends during setup()
        // has a server to answer it.
        Backend.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start and resume, so the decor view is laid out and has the size
        // the bitmap below takes.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started " + launcher.getComponent().getClassName() + ", showing:");
        View root = activity.getWindow().getDecorView();
        print(root);
        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream png = new FileOutputStream("target/start.png");
        // The quality argument has no effect on PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        System.out.println("Picture: target/start.png");
    }

    /**
     * Recurses only into ViewGroups, so a TextView's own children are never visited; Buttons and
     * EditTexts are TextView subclasses and are printed too.
     */
    private static void print(View view) {
        // isShown also checks every ancestor, so TextViews inside hidden containers are skipped.
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            // An empty text means the field shows its hint, so the hint is printed and marked as
            // such.
            boolean hint = textView.getText().length() == 0;
            System.out.println("  " + view.getClass().getSimpleName() + (hint ? " (hint): " + textView.getHint() : ": " + textView.getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
