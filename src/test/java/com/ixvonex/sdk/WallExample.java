/*
 * Runs the SDK once the way an app would and prints each result and listener callback; it asserts
 * nothing. A dynamic proxy acts as the listener and logs every IWallNotifier method by name with
 * its arguments. awardScores is called before the download ends, so the award is queued and
 * delivered once the loop has pumped the main looper until the download finishes.
 */
package com.ixvonex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.ixvonex.sdk.download.PluginDownloadAction;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PluginServer;

/**
 * The SDK as an app calls it, under Robolectric, against the plugin server
 * stand-in: mvn -q test -Dtest=WallExample
 */
@RunWith(RobolectricTestRunner.class)
public class WallExample {

	@Test
	public void run() throws Exception {
		PluginServer.start();
		Application app = RuntimeEnvironment.getApplication();
		IxvonexWallManager wall = IxvonexWallManager.getInstance(app);
		wall.setListener((IWallNotifier) Proxy.newProxyInstance(IWallNotifier.class.getClassLoader(),
				new Class<?>[] { IWallNotifier.class }, (proxy, method, args) -> {
					System.out.println("  listener: " + method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				}));
		wall.startIxvonexWall("demo-app", "demo-secret");
		wall.setUserID("player-1");
		System.out.println("awardScores(50) = " + wall.awardScores(50));
		// Unlike the test helper, this loop has no cap, so it waits for as long as the download
		// runs.
		while (PluginDownloadAction.getInstance().isBusy()) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("spendScores(20) = " + wall.spendScores(20));
		// Spending 100 exceeds the 30 left after awarding 50 and spending 20, so this prints false
		// and the listener logs a spend failure.
		System.out.println("spendScores(100) = " + wall.spendScores(100));
		System.out.println("getScores() = " + wall.getScores());
		System.out.println("getWallSwitch() = " + wall.getWallSwitch());
		System.out.println("getScoreTitle() = " + IxvonexWallManager.getScoreTitle());
		System.out.println("getSdkVersion() = " + wall.getSdkVersion());
		// With no custom activity set, the next started activity is the SDK's own wall screen,
		// which the lines below build and close with Back.
		System.out.println("showAppWall() = " + wall.showAppWall());
		MpWallActivity activity = Robolectric
				.buildActivity(MpWallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		System.out.println("back pressed = " + activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) + ", finishing = " + activity.isFinishing());
		PluginServer.stop();
	}
}
