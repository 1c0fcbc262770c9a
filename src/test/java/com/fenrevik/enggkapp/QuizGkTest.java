/*
 * Drives the GK quiz screen, SingleTrackActivity_enggk, through its online download, its eng_quiz
 * cache and its offline dialogs, then through answering, moving between questions, sound, the ad,
 * sharing, the storage permission and the home button. Each test starts the screen for one
 * subcategory id, and the quiz server's data sets how many questions that id has. Sound is off
 * unless soundOn has stored false under "on".
 */
package com.fenrevik.enggkapp;

import static com.fenrevik.enggkapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizGkTest {

	/**
	 * Passes the extras the screen reads: the subcategory id and the title shown at the top.
	 */
	private static SingleTrackActivity_enggk quiz(String subId) throws Exception {
		return start(SingleTrackActivity_enggk.class, "Item_id", subId, "Item_name", "Ancient India");
	}

	@Test
	public void showsTheFirstQuestionOnlineThenFromTheCache() throws Exception {
		online();
		SingleTrackActivity_enggk quiz = quiz("11");
		// The title extra is shown upper-cased, so "Ancient India" reads "ANCIENT INDIA".
		assertEquals("ANCIENT INDIA", text(quiz, R.id.textView1));
		assertEquals("1", text(quiz, R.id.count));
		assertEquals("Who built the Great Stupa at Sanchi?", text(quiz, R.id.expandable_text));
		assertEquals("Akbar", text(quiz, R.id.opt1));
		assertEquals("Shivaji", text(quiz, R.id.opt4));
		// All three questions of subcategory 11 are cached. The answer is stored as the option
		// label, "Option B" for question 101, rather than as the option's text.
		assertEquals(3, count("SELECT count(*) FROM eng_quiz WHERE subId=?", "11"));
		assertEquals(1, count("SELECT count(*) FROM eng_quiz WHERE id=? AND answer=?", "101", "Option B"));

		offline();
		// Offline, the same question and options come back from eng_quiz.
		quiz = quiz("11");
		assertEquals("Who built the Great Stupa at Sanchi?", text(quiz, R.id.expandable_text));
		assertEquals("Ashoka", text(quiz, R.id.opt2));
	}

	@Test
	public void anEmptyFieldStaysEmptyAndAnEntryMissingAFieldIsLeftOut() throws Exception {
		online();
		SingleTrackActivity_enggk quiz = quiz("13");
		// Only one row for subcategory 13 is cached, and its empty fourth option is shown as empty
		// text.
		assertEquals("Which metal was the Iron Pillar of Delhi made of?", text(quiz, R.id.expandable_text));
		assertEquals("", text(quiz, R.id.opt4));
		assertEquals(1, count("SELECT count(*) FROM eng_quiz WHERE subId=?", "13"));
	}

	@Test
	public void aSubcategoryWithNoQuestionsShowsTheServerProblemDialog() throws Exception {
		online();
		// Online, subcategory 12 has no questions, so the server problem dialog appears; its
		// message is in a TextView of the dialog's own layout.
		quiz("12");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Problem in server", shadowOf(dialog).getTitle().toString());
		assertEquals("Server under maintenance. Please try again later.", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
	}

	@Test
	public void noConnectionAndNoCacheShowsTheInternetDialog() throws Exception {
		offline();
		// Offline with an empty cache, the internet dialog shows and the main layout stays hidden,
		// so no blank question is displayed.
		SingleTrackActivity_enggk quiz = quiz("11");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please Check your Internet Connection!", shadowOf(dialog).getTitle().toString());
		assertFalse(quiz.findViewById(R.id.mainRelativeLayout).isShown());
	}

	@Test
	public void anOptionIsMarkedRightOrWrongWithItsSound() throws Exception {
		online();
		// Sound is turned on before the screen starts, and players then gets each MediaPlayer in
		// the order the answers create them.
		List<ShadowMediaPlayer> players = soundOn();
		SingleTrackActivity_enggk quiz = quiz("11");

		// Option B is right for question 101, so its layout gets the true background and the right
		// sound starts on the first player.
		click(quiz, R.id.opt2);
		assertEquals(R.drawable.layout_bg_true, background(quiz.findViewById(R.id.optBl)));
		assertEquals(sound(R.raw.right), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// A wrong answer gets the false background, plays the wrong sound on a new player,
		// vibrates for 100 ms and starts an animation on the option's layout.
		click(quiz, R.id.opt1);
		assertEquals(R.drawable.layout_bg_false, background(quiz.findViewById(R.id.optAl)));
		assertEquals(sound(R.raw.wrong), players.get(1).getDataSource());
		assertEquals(100, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertNotNull(quiz.findViewById(R.id.optAl).getAnimation());

		// soundOn gave each sound 100 ms, so after 200 ms both players have been released and
		// reached END.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void mutedOnlyAWrongAnswerVibratesAndShakes() throws Exception {
		online();
		// soundOn is not called here, so sound stays off and no player may be created.
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		SingleTrackActivity_enggk quiz = quiz("11");
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);

		click(quiz, R.id.opt2);
		// With sound off, a right answer neither vibrates nor animates.
		assertFalse(shadowOf(vibrator).isVibrating());
		assertNull(quiz.findViewById(R.id.optBl).getAnimation());

		// A wrong answer still vibrates and animates with sound off; only the sound is skipped.
		click(quiz, R.id.opt3);
		assertEquals(R.drawable.layout_bg_false, background(quiz.findViewById(R.id.optCl)));
		assertTrue(shadowOf(vibrator).isVibrating());
		assertNotNull(quiz.findViewById(R.id.optCl).getAnimation());
		assertTrue(players.isEmpty());
	}

	@Test
	public void previousAndNextMoveThroughTheQuestions() throws Exception {
		online();
		SingleTrackActivity_enggk quiz = quiz("11");
		// On the first question, pre only shows a toast.
		click(quiz, R.id.pre);
		assertEquals("No More Pre", ShadowToast.getTextOfLatestToast());

		// Marking from question 1 does not carry over: after next, option A's layout is back to
		// the plain background.
		click(quiz, R.id.opt1);
		click(quiz, R.id.next);
		assertEquals("2", text(quiz, R.id.count));
		assertEquals("Which river did the Harappan city of Mohenjo-daro stand on?", text(quiz, R.id.expandable_text));
		assertEquals("Indus", text(quiz, R.id.opt1));
		assertEquals(R.drawable.layout_bg, background(quiz.findViewById(R.id.optAl)));

		click(quiz, R.id.next);
		assertEquals("3", text(quiz, R.id.count));
		click(quiz, R.id.next);
		// next on the last of the three questions shows a toast and leaves the count at 3.
		assertEquals("No More Next", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(quiz, R.id.count));

		click(quiz, R.id.pre);
		assertEquals("2", text(quiz, R.id.count));
		// Going back shows question 2's options again.
		assertEquals("Ganga", text(quiz, R.id.opt2));
	}

	@Test
	public void theEleventhMoveShowsTheFullScreenAd() throws Exception {
		online();
		SingleTrackActivity_enggk quiz = quiz("11");
		// stepA and stepB are static, so they keep counts from earlier starts; zeroing them gives
		// a known starting point.
		SingleTrackActivity_enggk.stepA = 0;
		SingleTrackActivity_enggk.stepB = 0;
		// The ten moves alternate next and pre, moving between questions 1 and 2 without reaching
		// either end, and stepA counts all ten.
		for (int move = 1; move <= 10; move++) {
			click(quiz, move % 2 == 1 ? R.id.next : R.id.pre);
		}
		assertEquals(10, SingleTrackActivity_enggk.stepA);
		// The interstitial is nulled so the check can see the eleventh move call into Utils: with
		// no loaded ad, showFullScreenAd creates and loads a new one.
		Utils.interstitial = null;
		click(quiz, R.id.next);
		// The eleventh move resets both counters to 0.
		assertEquals(0, SingleTrackActivity_enggk.stepA);
		assertEquals(0, SingleTrackActivity_enggk.stepB);
		assertNotNull(Utils.interstitial);

		Utils.interstitial = null;
		// Back finishes the screen and also reaches for the ad.
		quiz.onBackPressed();
		assertTrue(quiz.isFinishing());
		assertNotNull(Utils.interstitial);
	}

	@Test
	public void theSoundButtonTogglesAndStoresTheSetting() throws Exception {
		offline();
		SingleTrackActivity_enggk quiz = quiz("11");
		ImageButton sound = (ImageButton) quiz.findViewById(R.id.sound);
		// With no stored setting, sound starts off and the button shows the volume-off icon.
		assertEquals(R.drawable.ic_volume_off, shadowOf(sound.getDrawable()).getCreatedFromResId());

		// One click turns sound on: the icon changes, false is stored under "on" in MyPrefsFile
		// and the static muted flag is cleared.
		click(quiz, R.id.sound);
		assertEquals(R.drawable.ic_volume, shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertFalse(app().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("on", true));
		assertFalse(SingleTrackActivity_enggk.muted);

		// A second click stores true under "on" and restores the volume-off icon.
		click(quiz, R.id.sound);
		assertEquals(R.drawable.ic_volume_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertTrue(app().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("on", false));
	}

	@Test
	public void shareSendsAWatermarkedScreenshot() throws Exception {
		online();
		// The storage permission is granted before the start, so share runs with it.
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SingleTrackActivity_enggk quiz = quiz("11");
		// Share inserts a JPEG through MediaStore with the display name "GK Quiz" and sends its
		// content URI inside a chooser.
		click(quiz, R.id.share);
		Intent chooser = started(quiz);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The trailing row id is stripped, because MediaStore gives each inserted image its own
		// number.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), image.toString().replaceFirst("/\\d+$", ""));
		ContentValues saved = shadowOf(app().getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("GK Quiz", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
	}

	@Test
	public void theStoragePermissionIsAskedForAndADenialToasts() throws Exception {
		offline();
		SingleTrackActivity_enggk quiz = quiz("11");
		// At start the screen requests WRITE_EXTERNAL_STORAGE with request code 23.
		assertEquals(23, shadowOf(quiz).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(quiz).getLastRequestedPermission().requestedPermissions[0]);

		// The denial is delivered directly with code 23 and a denied result, and that gives the
		// toast.
		quiz.onRequestPermissionsResult(23, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeGoesBackToTheHomeScreen() throws Exception {
		offline();
		SingleTrackActivity_enggk quiz = quiz("11");
		// Home starts the home screen with FLAG_ACTIVITY_CLEAR_TOP as its only flag, so an
		// existing home screen in the task comes back and the screens above it close.
		click(quiz, R.id.home);
		Intent home = started(quiz);
		assertEquals(AndroidTabAndListView_engca.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}
}
