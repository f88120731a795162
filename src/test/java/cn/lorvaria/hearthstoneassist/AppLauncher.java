/*
 * Starts the API through TestSupport, builds MainPage through its full start-up sequence, and
 * polls until the banner pager has an adapter and at least one page. It then lays the window out
 * at 720 by 1280 pixels, which matches the configured 360 by 640 dp screen at xhdpi's 2x density.
 * It prints the visible texts and renders the decor view with native graphics into a PNG.
 */
package cn.lorvaria.hearthstoneassist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs MainApplication and MainPage as Android starts them, waits for the banner,
 * prints the screen's texts and writes target/home.png. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		TestSupport.startApi();
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		final ViewPager banner = (ViewPager) page.findViewById(R.id.tuijian_pager);
		TestSupport.waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
		View root = page.getWindow().getDecorView();
		// Exact measure specs force the full screen size, whatever the test window reports.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		System.out.println("---- screen ----\n" + TestSupport.texts(root) + "----------------");
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must exist; try-with-resources closes the file even if compress
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
