package start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevik.overseas.sdk.CmgeSdkDemo;
import com.peldevik.overseas.sdk.HostTestCase;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The demo's start, run by `mvn -q test -Dtest=DemoStart` (not a test: surefire's patterns skip it).
 * Launches CmgeSdkDemo with the game-server stand-in running, prints the texts its window shows and
 * saves a PNG of the window at target/demo.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class DemoStart extends HostTestCase
{
	@Test
	public void start() throws Exception
	{
		CmgeSdkDemo demo = Robolectric.buildActivity(CmgeSdkDemo.class).setup().get();
		// Runs the work the demo posted to the main thread, so the output shows its settled
		// window.
		shadowOf(Looper.getMainLooper()).idle();
		View window = demo.getWindow().getDecorView();
		System.out.println("CmgeSdkDemo shows:");
		print(window);
		// The size comes from the w640dp-h360dp qualifiers; a zero-size window would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels are drawn only under the NATIVE graphics mode set on the class.
		window.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, so target must exist there.
		try (FileOutputStream out = new FileOutputStream("target/demo.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window saved: target/demo.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	private static void print(View view)
	{
		// Hidden text views are skipped, but their groups' children are still walked.
		if (view instanceof TextView && view.isShown())
		{
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
