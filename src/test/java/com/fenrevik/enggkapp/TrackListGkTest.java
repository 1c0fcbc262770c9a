/*
 * Robolectric tests for the GK subcategory screen, run through the TestSupport helpers. Each test
 * calls online() or offline() and launches the screen with album_id and album_name extras. It then
 * checks the title, the list rows, the cached subCat rows, the latest alert or the intent the
 * screen started. The first test depends on its order: its online launch fills subCat, so the
 * later offline launch can list the same rows.
 */
package com.fenrevik.enggkapp;

import static com.fenrevik.enggkapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TrackListGkTest {

	@Test
	public void listsTheCategorysSubcategoriesOnlineThenFromTheCache() throws Exception {
		online();
		TrackListActivity_enggk list = start(TrackListActivity_enggk.class, "album_id", "1", "album_name", "History");
		// The title is the album_name extra in upper case, so "History" shows as "HISTORY".
		assertEquals("HISTORY", text(list, R.id.textView1));
		assertEquals(Arrays.asList("Ancient India", "Modern India"), rows(list, R.id.listview));
		// Two subCat rows for mainId 1 show that the online load stored each listed subcategory.
		assertEquals(2, count("SELECT count(*) FROM subCat WHERE mainId=?", "1"));

		offline();
		list = start(TrackListActivity_enggk.class, "album_id", "1", "album_name", "History");
		assertEquals(Arrays.asList("Ancient India", "Modern India"), rows(list, R.id.listview));
	}

	@Test
	public void anEntryWithoutANameEndsTheListAfterTheWholeEntries() throws Exception {
		online();
		TrackListActivity_enggk list = start(TrackListActivity_enggk.class, "album_id", "3", "album_name", "Wars");
		// Category 3 lists only "World Wars", so no later entry appears in the list.
		assertEquals(Arrays.asList("World Wars"), rows(list, R.id.listview));
	}

	@Test
	public void offlineWithNothingCachedAlerts() throws Exception {
		offline();
		start(TrackListActivity_enggk.class, "album_id", "1", "album_name", "History");
		// With nothing cached and the screen offline, it shows this alert instead of a list.
		assertEquals("Internet Connection Error",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void aRowOpensItsQuizAtOnceWithNoAdLoaded() throws Exception {
		online();
		TrackListActivity_enggk list = start(TrackListActivity_enggk.class, "album_id", "1", "album_name", "History");
		// Clearing the interstitial makes the click take the no-ad path; the assertNotNull below
		// shows that a new one is set after the click.
		Utils.interstitial = null;
		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		Intent quiz = started(list);
		assertEquals(SingleTrackActivity_enggk.class.getName(), quiz.getComponent().getClassName());
		assertEquals("12", quiz.getStringExtra("Item_id"));
		assertEquals("Modern India", quiz.getStringExtra("Item_name"));
		assertEquals("1", quiz.getStringExtra("album_id"));
		assertNotNull(Utils.interstitial);

		list.onBackPressed();
		assertTrue(list.isFinishing());
	}

	@Test
	public void shareSendsTheAppTextThroughAChooser() throws Exception {
		// Offline is enough here, since sharing only builds intents.
		offline();
		TrackListActivity_enggk list = start(TrackListActivity_enggk.class, "album_id", "1", "album_name", "History");
		click(list, R.id.share);
		Intent chooser = started(list);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("GK Quiz", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("GK Quiz App :: "));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.fenrevik.enggkapp"));
	}

	@Test
	public void homeGoesBackToTheHomeScreen() throws Exception {
		offline();
		TrackListActivity_enggk list = start(TrackListActivity_enggk.class, "album_id", "1", "album_name", "History");
		click(list, R.id.home);
		Intent home = started(list);
		assertEquals(AndroidTabAndListView_engca.class.getName(), home.getComponent().getClassName());
		// Comparing with equals means CLEAR_TOP is the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}
}
