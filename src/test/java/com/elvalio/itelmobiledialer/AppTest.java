/*
 * Base for the Robolectric tests. Before each test it empties the app's database tables, stores a
 * username and password, starts the main screen and clears the record of sent signalling. After
 * each test it winds down every activity it started. Subclasses start further screens with start
 * or next, advance the main looper with idle and settle, and read views with text.
 */
package com.elvalio.itelmobiledialer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.itelmobiledialer.dialer.ITelMobileDialerGUI;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the main screen (and so the dialer hub) with stored credentials, as a signed-up user has. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Holds every controller built here, so that close can pause, stop and destroy each one after
	 * the test.
	 */
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	protected final SIPProvider sip = SIPProvider.getInstance();
	protected ITelMobileDialerGUI gui;
	protected ActivityController<ITelMobileDialerGUI> main;

	@Before
	public void startMainScreen() {
		for (String table : new String[] {"contacts", "messages", "groups", "topuplog"}) {
			ContactStore.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete(table, null, null);
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("MobileDialer", 0).edit()
				.putString("username", "5550100").putString("password", "4711").commit();
		main = Robolectric.buildActivity(ITelMobileDialerGUI.class).setup();
		controllers.add(main);
		gui = main.get();
		// Cleared after setup so that tests see only the commands they themselves cause to be
		// sent.
		sip.sent.clear();
	}

	@After
	public void close() {
		for (ActivityController<?> controller : controllers) {
			controller.pause().stop().destroy();
		}
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.add(controller);
		return controller.get();
	}

	/** Starts the activity that the given one started last. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		// Running pending main-thread work first lets a click's startActivity be recorded before
		// it is read.
		idle(0);
		return start(type, shadowOf(from).getNextStartedActivity());
	}

	protected static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Lets loaders finish their work on their own threads. */
	protected static void settle() throws InterruptedException {
		// Twenty rounds of a 10 ms sleep, each followed by running the main looper, give
		// background work about 200 ms to post its results.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
