// The start command's host: Robolectric stands in for the Android device. It starts the stand-in
// quiz server, launches the app's launcher activity, prints what the home screen lists, then
// opens the first GK category and its first subcategory as a tap would, printing each screen.
//   mvn -B test -Dtest=StartApp
package quizserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevik.enggkapp.AndroidTabAndListView_engca;
import com.fenrevik.enggkapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		QuizServer server = QuizServer.start(0);
		Activity home = Robolectric.setupActivity(AndroidTabAndListView_engca.class);
		ListView gk = printList(home, R.id.listGK);
		printList(home, R.id.listSSC);

		gk.performItemClick(null, 0, 0);
		Activity subcategories = open(home);
		ListView list = printList(subcategories, R.id.listview);

		list.performItemClick(null, 0, 0);
		Activity quiz = open(subcategories);
		System.out.println("quiz " + text(quiz, R.id.textView1) + ", question " + text(quiz, R.id.count)
				+ ": " + text(quiz, R.id.expandable_text));
		for (int option : new int[] {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4}) {
			System.out.println("  " + text(quiz, option));
		}
		server.stop();
	}

	private static Activity open(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static ListView printList(Activity activity, int id) throws InterruptedException {
		await();
		ListView listView = (ListView) activity.findViewById(id);
		System.out.println(activity.getClass().getSimpleName() + " "
				+ activity.getResources().getResourceEntryName(id) + ":");
		for (int i = 0; i < listView.getCount(); i++) {
			System.out.println("  " + listView.getItemAtPosition(i));
		}
		return listView;
	}

	private static String text(Activity activity, int id) throws InterruptedException {
		await();
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the screen's download has finished. */
	private static void await() throws InterruptedException {
		for (Dialog d = ShadowDialog.getLatestDialog(); d instanceof ProgressDialog && d.isShowing(); ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
