package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.HomeFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (run on demand only; its name matches none of surefire's test patterns):
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the server stand-in, launches the launcher activity at a phone size, lets it reach the
 * Home tab, prints the visible texts ("SCREEN: ") and writes target/start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity home = Browse.home();
        FrameLayout tab = home.findViewById(R.id.framelayout);
        // Home's lists and images arrive from the stand-in: wait for them, bounded.
        for (int i = 0; i < 100 && tab.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = home.getWindow().getDecorView();
        print(screen);
        // The cards show pictures only: the Home list's templates are named by their ids.
        HomeFragment homeTab = (HomeFragment) ((PosterActivity) home).getSupportFragmentManager().findFragmentById(R.id.framelayout);
        for (PosterItem poster : homeTab.posters) {
            System.out.println("SCREEN: template " + poster.getId());
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN: [screenshot " + png.getAbsolutePath() + "]");
    }

    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("SCREEN: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
