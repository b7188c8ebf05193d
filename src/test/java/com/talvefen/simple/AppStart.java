package com.talvefen.simple;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talvefen.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * "The start": starts the app as its host does. The stand-in server runs in-process and its
 * address goes into the app's own server settings ("IPPort"), as a user would have saved it;
 * then the manifest's launcher activity starts with the real MainApplication and the main looper
 * runs until the screen settles. Prints the activity that shows and saves target/app-start.png.
 * Not part of the test suite (the name does not end in Test):
 *   mvn -B -o test -Dtest=AppStart
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system pick a free port; useServer reads the real one back through
		// server.port().
		StubServer server = StubServer.start(0);
		try {
			TestSupport.useServer(server);
			Activity shown = TestSupport.launch();
			File png = new File("target", "app-start.png");
			png.getParentFile().mkdirs();
			View view = shown.getWindow().getDecorView();
			// Measured and laid out at an exact 480 x 800 before drawing, so the view always fills
			// the bitmap of the same size.
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("The app shows " + shown.getClass().getName() + "; screenshot: " + png.getAbsolutePath());
		} finally {
			// In finally so the server's port and threads are released even when launching or
			// drawing throws.
			server.stop();
		}
	}
}
