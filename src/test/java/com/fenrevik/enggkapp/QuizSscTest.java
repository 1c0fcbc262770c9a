/*
 * Runs the SSC quiz screen, SingleTrackActivity_enggk2, through the same download, cache and
 * dialog paths as the GK screen, but against eng_quizSSC. It also checks that each answer sound's
 * player is released when it ends, and that share writes a PNG file under Pictures and sends it.
 */
package com.fenrevik.enggkapp;

import static com.fenrevik.enggkapp.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuizSscTest {

	private static SingleTrackActivity_enggk2 quiz(String subId) throws Exception {
		return start(SingleTrackActivity_enggk2.class, "Item_id", subId, "Item_name", "Number Series");
	}

	@Test
	public void showsTheFirstQuestionOnlineThenFromTheCache() throws Exception {
		online();
		SingleTrackActivity_enggk2 quiz = quiz("51");
		assertEquals("NUMBER SERIES", text(quiz, R.id.textView1));
		assertEquals("1", text(quiz, R.id.count));
		assertEquals("What comes next: 2, 4, 8, 16, ?", text(quiz, R.id.expandable_text));
		assertEquals("32", text(quiz, R.id.opt3));
		// SSC questions go to eng_quizSSC only; eng_quiz stays empty.
		assertEquals(3, count("SELECT count(*) FROM eng_quizSSC WHERE subId=?", "51"));
		assertEquals(0, count("SELECT count(*) FROM eng_quiz"));

		offline();
		quiz = quiz("51");
		assertEquals("What comes next: 2, 4, 8, 16, ?", text(quiz, R.id.expandable_text));
		// Offline, the cached answer still marks option C as right.
		click(quiz, R.id.opt3);
		assertEquals(R.drawable.layout_bg_true, background(quiz.findViewById(R.id.optCl)));
	}

	@Test
	public void anEmptyQuestionStaysEmptyAndAnEntryMissingAFieldIsLeftOut() throws Exception {
		online();
		SingleTrackActivity_enggk2 quiz = quiz("53");
		// Subcategory 53's question text is empty and shows as empty while its options still fill,
		// and only one row is cached.
		assertEquals("", text(quiz, R.id.expandable_text));
		assertEquals("9", text(quiz, R.id.opt2));
		assertEquals(1, count("SELECT count(*) FROM eng_quizSSC WHERE subId=?", "53"));
	}

	@Test
	public void eachAnswerSoundIsReleasedWhenItEnds() throws Exception {
		online();
		List<ShadowMediaPlayer> players = soundOn();
		SingleTrackActivity_enggk2 quiz = quiz("51");
		click(quiz, R.id.opt1);
		// soundOn gave the sound 100 ms, so after 200 ms its player has ended and been released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void aSubcategoryWithNoQuestionsShowsTheServerProblemDialog() throws Exception {
		online();
		quiz("52");
		assertEquals("Problem in server", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void noConnectionAndNoCacheShowsTheInternetDialog() throws Exception {
		// The first start caches subcategory 51, so the cache is not empty; 61 has no rows
		// offline, and the dialog still shows, so the check is per subcategory.
		online();
		quiz("51");
		offline();
		quiz("61");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please Check your Internet Connection!", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void shareWritesAPngUnderPicturesAndSendsIt() throws Exception {
		offline();
		// Pictures is created in external storage before share writes into it.
		new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
		SingleTrackActivity_enggk2 quiz = quiz("51");
		click(quiz, R.id.share);
		Intent send = started(quiz).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is a file URI, so its path leads straight to the written file.
		File png = new File(uri.getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures"), png.getParentFile());
		assertTrue(png.getName().startsWith("CA-") && png.getName().endsWith(".png"));
		byte[] magic = new byte[4];
		try (FileInputStream in = new FileInputStream(png)) {
			in.read(magic);
		}
		// The first four bytes are the PNG signature, so the file holds an encoded image and not
		// only the expected name.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, magic);
	}
}
