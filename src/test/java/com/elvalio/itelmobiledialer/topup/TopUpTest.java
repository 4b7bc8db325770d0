/*
 * Runs the top-up screens against a local line-protocol server on port 7211: catalog loading, plan
 * filtering by network, submit and confirm, an account request, and the log screen that asks for
 * status updates and still lists entries after the connection is lost. Replies arrive
 * asynchronously, so each check waits through waitFor. Two tests skip the network: one feeds reply
 * lines straight to ConnectionMonitor, the other builds the log adapter over a MatrixCursor.
 */
package com.elvalio.itelmobiledialer.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.MatrixCursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.AppTest;
import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

public class TopUpTest extends AppTest {
	private interface Condition {
		boolean holds();
	}

	/**
	 * Settles up to 100 times, then asserts once more, so a condition that never holds fails as an
	 * assertion.
	 */
	private static void waitFor(Condition condition) throws Exception {
		for (int i = 0; i < 100 && !condition.holds(); i++) {
			settle();
		}
		assertTrue(condition.holds());
	}

	private MobileTopUpActivity openTopUp() throws Exception {
		final MobileTopUpActivity screen = start(MobileTopUpActivity.class, null);
		// Two account options mean the catalog has arrived.
		waitFor(() -> screen.optionSpinner.getCount() == 2);
		return screen;
	}

	@Test
	public void infoSubmitConfirmAndLog() throws Exception {
		TopUpServer server = new TopUpServer(7211);
		try {
			MobileTopUpActivity screen = openTopUp();
			assertEquals("Top-up for 5550100", text(screen, R.id.info));
			assertEquals("NetTwo", screen.networkSpinner.getItemAtPosition(1).toString());
			// At first only the first network's two plans are listed; selecting network 1 swaps in
			// its single plan.
			assertEquals(2, screen.planSpinner.getCount());
			screen.networkSpinner.setSelection(1);
			idle(0);
			assertEquals("Five", screen.planSpinner.getSelectedItem().toString());
			screen.networkSpinner.setSelection(0);
			idle(0);
			screen.planSpinner.setSelection(1);
			screen.numberInput.setText("5551234");
			screen.findViewById(R.id.submit).performClick();
			// The confirm activity is started on the application, so the test waits for that
			// intent and starts it itself.
			waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			final ConfirmTopUpActivity confirm = start(ConfirmTopUpActivity.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			idle(0);
			assertEquals("5551234: " + gui.getString(R.string.amount) + "20.00", text(confirm, R.id.info));
			confirm.findViewById(R.id.submit).performClick();
			waitFor(() -> text(confirm, R.id.info).equals("Top-up 1 of 20.00 to 5551234 accepted"));
			// The confirmed top-up stays pending as id 1 until a status reply arrives.
			assertEquals("[1]", Arrays.toString(ContactStore.getInstance(gui).getPendingTopUpIds()));

			ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
			screen.optionSpinner.setSelection(1);
			screen.findViewById(R.id.request).performClick();
			final MobileTopUpActivity account = screen;
			// The account name is the server's acc- prefix plus the user's number.
			waitFor(() -> text(account, R.id.info).equals("Minutes request for acc-5550100 sent"));

			final TopUpLogReportActivity log = start(TopUpLogReportActivity.class, null);
			waitFor(() -> text(log, R.id.info).equals("Top-up status updated"));
			ListView list = (ListView) log.findViewById(android.R.id.list);
			// One top-up gives two rows: a day header at 0 and the entry at 1.
			assertEquals(2, list.getCount());
			View row = list.getAdapter().getView(1, null, list);
			assertEquals("5551234", ((TextView) row.findViewById(R.id.pcl_name)).getText().toString());
			assertEquals(gui.getString(R.string.amount) + "20.00", ((TextView) row.findViewById(R.id.pcl_duration)).getText().toString());
			assertEquals(R.drawable.ic_mtu_success, shadowOf(row.findViewById(R.id.pcl_type).getBackground()).getCreatedFromResId());
			assertEquals(0, ContactStore.getInstance(gui).getPendingTopUpIds().length);

			final TopUpLogReportActivity again = start(TopUpLogReportActivity.class, null);
			waitFor(() -> ((ListView) again.findViewById(android.R.id.list)).getCount() == 2);
			// A dropped connection must toast the closed alert; once the server is gone a new log
			// still lists both rows but reports the failed update.
			server.dropClient();
			waitFor(() -> gui.getString(R.string.connection_closed_alert).equals(ShadowToast.getTextOfLatestToast()));
			server.stop();
			TopUpLogReportActivity offline = start(TopUpLogReportActivity.class, null);
			assertEquals(2, ((ListView) offline.findViewById(android.R.id.list)).getCount());
			waitFor(() -> gui.getString(R.string.update_failed_alert).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Closing an already closed ServerSocket has no effect, so stopping twice is harmless.
			server.stop();
		}
	}

	@Test
	public void withoutServerTheScreenCloses() throws Exception {
		final MobileTopUpActivity screen = start(MobileTopUpActivity.class, null);
		waitFor(() -> screen.isFinishing());
		assertEquals(gui.getString(R.string.not_connected_to_server), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void repliesFillTheOffer() {
		// The client is a shared singleton, so its lists are cleared first; the reader is empty,
		// as only onReply is exercised.
		TopUpClient client = TopUpClient.getInstance();
		client.networkData.networks.clear();
		client.networkData.plans.clear();
		client.accountData.options.clear();
		ConnectionMonitor monitor = new ConnectionMonitor(client, gui, new BufferedReader(new StringReader("")));
		for (String line : new String[] {"NETWORK|a|A", "NETWORK|b|B", "PLAN|b|b1|B one", "OPTION|pre-|o|O"}) {
			monitor.onReply(line);
		}
		// Plans are kept per network position: b1 goes under index 1, and network a's list exists
		// but stays empty.
		assertEquals(0, client.networkData.plans.get(0).size());
		assertEquals("b1", client.networkData.plans.get(1).get(0).getCode());
		assertEquals("pre-", client.accountData.prefix);
	}

	@Test
	public void logRowsGoUnderDayHeaders() {
		MatrixCursor cursor = new MatrixCursor(new String[] {"date"});
		// Milliseconds per day; the dates are two on day 10, newest first, then one on day 9.
		long day = 24L * 3600 * 1000;
		for (long date : new long[] {10 * day + 5, 10 * day + 1, 9 * day + 5}) {
			cursor.addRow(new Object[] {date});
		}
		CursorListAdapter adapter = new TopUpLogAdapter(start(TopUpLogReportActivity.class, null), cursor, "date");
		// Three rows plus one header per day make five items; type 1 is a header, 0 a row.
		assertEquals(5, adapter.getCount());
		assertEquals(Arrays.asList(1, 0, 0, 1, 0), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1),
				adapter.getItemViewType(2), adapter.getItemViewType(3), adapter.getItemViewType(4)));
		// Each offset counts the headers at or before the position, so a row's cursor index is
		// position minus offset: 1-1=0, 2-1=1, 4-2=2.
		assertEquals(Arrays.asList(1, 1, 1, 2, 2), adapter.offsets);
	}
}
