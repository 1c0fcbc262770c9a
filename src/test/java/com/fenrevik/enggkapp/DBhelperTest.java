/*
 * Checks DBhelper's readers against rows written straight into its tables with SQL, with no
 * network involved. Each getter returns one column as a list and also refills DBhelper's static
 * lists, so the test reads those lists right after each call, before the next call replaces them.
 */
package com.fenrevik.enggkapp;

import static com.fenrevik.enggkapp.TestSupport.app;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBhelperTest {

	@Test
	public void readsEachTableIndexAligned() {
		DBhelper mdb = new DBhelper(app());
		SQLiteDatabase db = mdb.getWritableDatabase();
		// VALUES tuples are positional, so each must follow its table's column order; mainCat
		// takes id, then name.
		db.execSQL("INSERT INTO mainCat VALUES (1, 'History'), (2, 'Geography')");
		db.execSQL("INSERT INTO mainCatSSC VALUES (5, 'Reasoning')");
		db.execSQL("INSERT INTO subCat VALUES (11, '1', 'Ancient'), (12, '1', 'Modern'), (21, '2', 'Rivers')");
		db.execSQL("INSERT INTO subCatSSC VALUES (51, '5', 'Series')");
		db.execSQL("INSERT INTO contents VALUES (1, '1', '11', 'Notes')");
		db.execSQL("INSERT INTO eng_quiz VALUES (101, '1', '11', 'Q1', 'Option B', 'a', 'b', 'c', 'd', 's'),"
				+ " (102, '1', '11', 'Q2', 'Option A', 'e', 'f', 'g', 'h', 's'), (211, '2', '21', 'Q3', 'Option C', 'i', 'j', 'k', 'l', 's')");
		db.execSQL("INSERT INTO eng_quizSSC VALUES (501, '5', '51', 'S1', 'Option D', 'w', 'x', 'y', 'z', 's')");

		assertEquals(asList("History", "Geography"), mdb.getMainCat());
		assertEquals(asList("1", "2"), DBhelper.mainCatId);
		assertEquals(asList("Reasoning"), mdb.getMainCatSSC());
		// After getMainCatSSC, mainCatId holds only "5", not the GK ids.
		assertEquals(asList("5"), DBhelper.mainCatId);

		assertEquals(asList("Ancient", "Modern"), mdb.getSubCat("1"));
		assertEquals(asList("11", "12"), DBhelper.subCatId);
		// getSubCat refills mainCatId with each row's parent id, giving "1" once per subcategory.
		assertEquals(asList("1", "1"), DBhelper.mainCatId);
		assertEquals(asList("Series"), mdb.getSubCatSSC("5"));
		assertEquals(asList("51"), DBhelper.subCatId);
		// Nothing comes back for "01" even though mainCat has id 1.
		assertTrue(mdb.getSubCat("01").isEmpty());

		assertEquals(asList("Notes"), mdb.getContents("11"));
		// getContents leaves subCatId empty; the "51" from before is gone.
		assertTrue(DBhelper.subCatId.isEmpty());

		assertEquals(asList("101", "102"), mdb.getQuiz("11"));
		assertEquals(asList("Q1", "Q2"), DBhelper.question);
		assertEquals(asList("Option B", "Option A"), DBhelper.answer);
		assertEquals(asList("a", "e"), DBhelper.opt1);
		assertEquals(asList("d", "h"), DBhelper.opt4);
		assertEquals(asList("501"), mdb.getQuizSSC("51"));
		assertEquals(asList("y"), DBhelper.opt3);

		// Clearing id first means the check shows only what getAllValue adds: each eng_quiz id in
		// insertion order, without the SSC row 501.
		DBhelper.id.clear();
		mdb.getAllValue();
		assertEquals(asList("101", "102", "211"), DBhelper.id);
	}
}
