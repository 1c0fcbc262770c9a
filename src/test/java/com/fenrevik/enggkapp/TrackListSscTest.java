/*
 * Checks the SSC subcategory screen with category 5, as the GK test does. The rows must land in
 * subCatSSC while subCat stays empty, and an offline launch must then list the same rows.
 */
package com.fenrevik.enggkapp;

import static com.fenrevik.enggkapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackListSscTest {

	@Test
	public void listsTheCategorysSubcategoriesOnlineThenFromTheCache() throws Exception {
		online();
		TrackListActivity_enggk2 list = start(TrackListActivity_enggk2.class, "album_id", "5", "album_name", "Reasoning");
		assertEquals("REASONING", text(list, R.id.textView1));
		assertEquals(Arrays.asList("Number Series", "Analogy"), rows(list, R.id.listview));
		assertEquals(2, count("SELECT count(*) FROM subCatSSC WHERE mainId=?", "5"));
		// This count has no mainId filter, so it shows no SSC row went into the GK table.
		assertEquals(0, count("SELECT count(*) FROM subCat"));

		offline();
		list = start(TrackListActivity_enggk2.class, "album_id", "5", "album_name", "Reasoning");
		assertEquals(Arrays.asList("Number Series", "Analogy"), rows(list, R.id.listview));
	}
}
