/*
 * Smoke test. It starts Backend once, launches MainTabActivity on a 360x640dp screen with native
 * graphics, and waits until the home tab's hot list has more than three rows with pictures loaded.
 * It then renders the whole window into a PNG under target and checks that the file is non-empty.
 */
package com.alnerex.sportmanager;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alnerex.sportmanager.activity.MainTabActivity;
import com.alnerex.sportmanager.support.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app (MainTabActivity) under Robolectric against the backend stand-in and
 * writes the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Test
	public void startsOnTheHomeTabAndDrawsTheMainScreen() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The home tab is a hosted activity, so its views are found through the
		// LocalActivityManager's current activity rather than the main window.
		View home = main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
		ListView list = (ListView) home.findViewById(R.id.lv_hot_list);
		// The hot venues and their pictures have come from the stand-in.
		Backend.waitFor(() -> list.getCount() > 3 && picturesShown(list));

		View decor = main.getWindow().getDecorView();
		// The bitmap matches the decor size that setup() laid out for the configured qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target", "main-screen.png");
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(png.length() > 0);
	}

	private static boolean picturesShown(ListView list) {
		// Only rows currently laid out are checked. Rows without an R.id.image view pass, and an
		// empty list returns true.
		for (int i = 0; i < list.getChildCount(); i++) {
			View picture = list.getChildAt(i).findViewById(R.id.image);
			if (picture != null && ((ImageView) picture).getDrawable() == null) return false;
		}
		return true;
	}
}
