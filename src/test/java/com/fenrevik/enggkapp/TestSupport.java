package com.fenrevik.enggkapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import quizserver.QuizServer;

/** Starts screens as the app does, online against the stand-in quiz server or offline. */
final class TestSupport {

	private static QuizServer server;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void online() throws Exception {
		if (server == null) {
			server = QuizServer.start(0);
		}
	}

	static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** Starts the screen with the given extras (name, value, ...) and waits for its download. */
	static <T extends Activity> T start(Class<T> screen, String... extras) throws InterruptedException {
		Intent intent = new Intent(app(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		long end = System.currentTimeMillis() + 10000;
		for (Dialog d = ShadowDialog.getLatestDialog(); d instanceof ProgressDialog && d.isShowing(); ) {
			assertTrue("download timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// lets the next frame lay the screen out, as it is when a person taps it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	/** The answer sound's data source, as MediaPlayer.create names a raw resource. */
	static DataSource sound(int raw) {
		return DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + raw);
	}

	/** Turns the sound on, gives both answer sounds 100 ms of media, and collects the players. */
	static List<ShadowMediaPlayer> soundOn() {
		app().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("on", false).commit();
		for (int raw : new int[] {R.raw.right, R.raw.wrong}) {
			ShadowMediaPlayer.addMediaInfo(sound(raw), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	static List<String> rows(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(list.getItemAtPosition(i).toString());
		}
		return rows;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The intent the activity started last, or null. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static int count(String sql, String... args) {
		Cursor cursor = new DBhelper(app()).getReadableDatabase().rawQuery(sql, args);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}
}
