/*
 * Robolectric tests of the wall manager's whole flow against a local HTTP server that serves the
 * plugin jar. They cover the download, loading, reuse after a simulated restart, a new download on
 * expiry, calls queued before loading, score callbacks, the wall activity, custom activities, the
 * offline case and failed downloads. setUp starts the server and resets the SDK singletons.
 * awaitDownload pumps the main looper while a download runs, so results posted to that looper get
 * delivered.
 */
package com.ixvonex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonex.sdk.download.PluginDownloadAction;
import com.ixvonex.sdk.pluginmgr.LibMgr;
import com.ixvonex.sdk.pluginmgr.PlugInDesc;
import com.ixvonex.sdk.pluginmgr.PlugInWallCore;
import com.ixvonex.sdk.taskmgr.TaskMgr;
import com.ixvonex.sdk.utils.MyPlugInProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.PluginServer;

@RunWith(RobolectricTestRunner.class)
public class IxvonexWallManagerTest {
	/**
	 * Each listener callback appends a short tag to events, so a test can assert the exact order;
	 * onEarnScores records nothing.
	 */
	private final List<String> events = new ArrayList<String>();
	private final IWallNotifier recorder = new IWallNotifier() {
		public void onSuccessGetScores(Integer score) { events.add("get " + score); }
		public void onFailGetScores() { events.add("failGet"); }
		public void onSuccessSpendScores(Integer score) { events.add("spend " + score); }
		public void onFailSpendScores() { events.add("failSpend"); }
		public void onSuccessAwardScores(Integer score) { events.add("award " + score); }
		public void onFailAwardScores() { events.add("failAward"); }
		public void onEarnScores(String offerId, String offerName, Integer earnedPoints) { }
		public void onShowApps() { events.add("show"); }
		public void onDismissApps() { events.add("dismiss"); }
	};
	private Application app;
	private IxvonexWallManager wall;

	@Before
	public void setUp() throws Exception {
		PluginServer.start();
		newProcess();
	}

	@After
	public void tearDown() {
		PluginServer.stop();
	}

	/** The SDK's singletons as a new process of the app finds them; the files stay. */
	private void newProcess() throws Exception {
		// Clearing each static instance field makes the next getInstance build a fresh object, as
		// a new process would, while the downloaded jar stays on disk.
		for (Class<?> c : new Class<?>[] { LibMgr.class, PlugInWallCore.class, TaskMgr.class, PluginDownloadAction.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The download queue is a static field, separate from the instance, so it has to be
		// emptied on its own.
		Field downloads = PluginDownloadAction.class.getDeclaredField("taskQueue");
		downloads.setAccessible(true);
		((List<?>) downloads.get(null)).clear();
		app = RuntimeEnvironment.getApplication();
		wall = IxvonexWallManager.getInstance(app);
	}

	/** Lets a running plugin download finish and report on the main thread. */
	private static void awaitDownload() throws InterruptedException {
		// The wait is capped at 1000 rounds of 10 ms, about ten seconds. Hitting the cap does not
		// fail the test by itself; callers check the outcome afterwards.
		for (int i = 0; i < 1000 && PluginDownloadAction.getInstance().isBusy(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void startWall() throws InterruptedException {
		wall.startIxvonexWall("app1", "secret1");
		awaitDownload();
		assertTrue(LibMgr.getInstance().pluginReady());
	}

	private String nextStartedActivity() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	private void setNetwork(NetworkInfo info) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
	}

	@Test
	public void startDownloadsLoadsThenReusesThePlugin() throws Exception {
		// Nothing has been loaded yet, so the switch reads false.
		assertFalse(wall.getWallSwitch());
		startWall();
		assertEquals("app1", MyPlugInProfile.getAppProdId(app));
		assertEquals("secret1", MyPlugInProfile.getAppSecret(app));
		assertTrue(wall.getWallSwitch());

		// With the server down and the singletons reset, start must reuse the jar already on disk
		// and begin no download.
		PluginServer.stop();
		newProcess();
		wall.startIxvonexWall("app1", "secret1");
		assertFalse(PluginDownloadAction.getInstance().isBusy());
		assertTrue(wall.getWallSwitch());

		PluginServer.start();
		// Date(0) puts the start time far in the past, so the plugin counts as expired and start
		// downloads again. A successful download then renews the stamp.
		MyPlugInProfile.setPluginStartTime(app, new Date(0));
		wall.startIxvonexWall("app1", "secret1");
		assertTrue(PluginDownloadAction.getInstance().isBusy());
		awaitDownload();
		assertTrue(MyPlugInProfile.getPluginStartTime(app).getTime() > 0);
	}

	@Test
	public void callsBeforeThePluginIsReadyRunInOrderOnceItLoads() throws Exception {
		wall.setListener(recorder);
		wall.startIxvonexWall("app1", "secret1");
		wall.setUserID("u1");
		// Calls made before the download ends are accepted, and the later events show they were
		// queued rather than run.
		assertTrue(wall.awardScores(10));
		assertTrue(wall.spendScores(3));
		assertTrue(wall.getScores());
		assertTrue(wall.showAppWall());
		assertTrue(events.isEmpty());

		awaitDownload();
		// The queued calls replay in order for user u1: award 10 makes 10, spend 3 leaves 7, and
		// get reports 7.
		assertEquals(Arrays.asList("award 10", "spend 7", "get 7"), events);
		assertEquals(MpWallActivity.class.getName(), nextStartedActivity());
		// Balances are kept per user id: u2 has none and reads 0, and switching back to u1 reads 7
		// again.
		wall.setUserID("u2");
		wall.getScores();
		wall.setUserID("u1");
		wall.getScores();
		assertEquals(Arrays.asList("award 10", "spend 7", "get 7", "get 0", "get 7"), events);
	}

	@Test
	public void scoresComeBackComputedToAListenerSetAfterLoading() throws Exception {
		startWall();
		wall.setListener(recorder);
		assertTrue(wall.awardScores(5));
		assertTrue(wall.spendScores(2));
		// Spending 4 from a balance of 3 fails, reports failSpend and leaves the balance at 3.
		assertFalse(wall.spendScores(4));
		assertTrue(wall.getScores());
		assertEquals(Arrays.asList("award 5", "spend 3", "failSpend", "get 3"), events);
		assertEquals("Points", IxvonexWallManager.getScoreTitle());
		// The version string equals the base name of the plugin jar file.
		assertEquals("android_wall_v1.2", wall.getSdkVersion());
	}

	@Test
	public void wallScreenShowsKeepsStateAndClosesOnBack() throws Exception {
		startWall();
		wall.setListener(recorder);
		wall.awardScores(4);
		assertTrue(wall.showAppWall());
		ActivityController<MpWallActivity> controller = Robolectric
				.buildActivity(MpWallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		// The wall screen's only content is the TextView that the plugin builds in onCreate.
		TextView view = (TextView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Points: 4", view.getText().toString());

		wall.awardScores(2);
		// recreate saves and restores instance state, so the restored text still reads Points: 4
		// although the balance is now 6. The recreation also records dismiss followed by show.
		controller.recreate();
		view = (TextView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Points: 4", view.getText().toString());

		// The plugin handles Back: it finishes the activity and returns true.
		assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("award 4", "show", "award 6", "dismiss", "show", "dismiss"), events);
	}

	@Test
	public void customActivityIsStartedWhetherSetBeforeOrAfterLoading() throws Exception {
		// A name set before loading is stored, and init hands it to the plugin through
		// setUserActivity. A name set afterwards reaches the plugin directly and replaces the
		// stored one.
		wall.setCustomActivity("com.example.Offers");
		startWall();
		wall.showAppWall();
		assertEquals("com.example.Offers", nextStartedActivity());

		wall.setCustomActivity("com.example.Other");
		wall.showAppWall();
		assertEquals("com.example.Other", nextStartedActivity());
		assertEquals("com.example.Other", MyPlugInProfile.getAdActivityClassName(app));
	}

	@Test
	public void withoutNetworkCallsAreRefusedAndNothingIsDownloaded() throws Exception {
		wall.setListener(recorder);
		// A null active network counts as offline: calls are refused and start begins no download.
		setNetwork(null);
		assertFalse(wall.awardScores(1));
		assertFalse(wall.showAppWall());
		wall.startIxvonexWall("app1", "secret1");
		assertFalse(PluginDownloadAction.getInstance().isBusy());
		assertFalse(LibMgr.getInstance().pluginReady());

		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Once online, getScores starts the download itself, and its result arrives as get 0 for a
		// user with no balance.
		assertTrue(wall.getScores());
		awaitDownload();
		assertEquals(Arrays.asList("get 0"), events);
	}

	@Test
	public void aFailedDownloadIsFollowedByAGoodOne() throws Exception {
		// The first download fails because the server is stopped. A later call that needs the
		// plugin starts a new download, which succeeds.
		PluginServer.stop();
		wall.startIxvonexWall("app1", "secret1");
		awaitDownload();
		assertFalse(LibMgr.getInstance().pluginReady());

		PluginServer.start();
		assertTrue(wall.showAppWall());
		awaitDownload();
		assertTrue(LibMgr.getInstance().pluginReady());
		assertEquals(MpWallActivity.class.getName(), nextStartedActivity());
	}

	@Test
	public void aDownloadQueuedMeanwhileRunsNextAndAMissingFileIsReportedFailed() throws Exception {
		wall.startIxvonexWall("app1", "secret1");
		PlugInDesc missing = new PlugInDesc();
		// Only the path changes, so the server answers 404 and this descriptor's notifier receives
		// false.
		missing.downloadUrl = missing.downloadUrl.replace("plugin.jar", "missing.jar");
		List<Boolean> results = new ArrayList<Boolean>();
		// Start returns false while another download is running. The task is queued and runs after
		// the current one.
		assertFalse(PluginDownloadAction.getInstance().Start(app, missing, (result, desc) -> results.add(result)));
		awaitDownload();
		assertTrue(LibMgr.getInstance().pluginReady());
		assertEquals(Arrays.asList(false), results);
	}
}
