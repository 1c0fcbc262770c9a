/*
 * Runs the home screen online against the quiz server and then offline on its cache. The checks
 * cover the category names in both tabs, the screen and extras that a click starts, and the alert
 * shown when there is neither a connection nor a cached row.
 */
package com.fenrevik.enggkapp;

import static com.fenrevik.enggkapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void listsTheServersCategoriesAndOpensTheMatchingSubcategoryList() throws Exception {
		online();
		AndroidTabAndListView_engca home = start(AndroidTabAndListView_engca.class);
		assertEquals(Arrays.asList("History", "Geography"), rows(home, R.id.listGK));
		assertEquals(Arrays.asList("Reasoning", "English"), rows(home, R.id.listSSC));

		((ListView) home.findViewById(R.id.listGK)).performItemClick(null, 1, 1);
		Intent gk = started(home);
		assertEquals(TrackListActivity_enggk.class.getName(), gk.getComponent().getClassName());
		assertEquals("2", gk.getStringExtra("album_id"));
		assertEquals("Geography", gk.getStringExtra("album_name"));

		((ListView) home.findViewById(R.id.listSSC)).performItemClick(null, 0, 0);
		Intent ssc = started(home);
		assertEquals(TrackListActivity_enggk2.class.getName(), ssc.getComponent().getClassName());
		assertEquals("5", ssc.getStringExtra("album_id"));
		assertEquals("Reasoning", ssc.getStringExtra("album_name"));
	}

	@Test
	public void offlineShowsTheCachedCategories() throws Exception {
		// The first start downloads and caches; the second, offline, must rebuild both tabs from
		// mainCat and mainCatSSC alone.
		online();
		start(AndroidTabAndListView_engca.class);
		offline();
		AndroidTabAndListView_engca home = start(AndroidTabAndListView_engca.class);
		assertEquals(Arrays.asList("History", "Geography"), rows(home, R.id.listGK));
		assertEquals(Arrays.asList("Reasoning", "English"), rows(home, R.id.listSSC));
	}

	@Test
	public void offlineWithNothingCachedAlerts() throws Exception {
		// With no connection and no cached row, showCategories returns false and onCreate shows
		// the connection alert.
		offline();
		start(AndroidTabAndListView_engca.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Connection Error", shadowOf(alert).getTitle().toString());
	}
}
