/*
 * Shows one quiz question at a time for the category whose id arrives in the launching intent, and
 * checks the answer tapped against the stored answer text. When a connection exists,
 * LoadSingleTrack downloads the questions as JSON, inserts them into the local "eng_quiz" table
 * and reloads them through DBhelper.getQuiz. Offline, the same reload runs straight from the
 * table; with neither source, a dialog ends the process. The parallel DB lists, indexed by the
 * static id, are the shared state read by the option listeners, pre() and next(). Every eleventh
 * move between questions shows a full-screen ad. The share button captures the question area with
 * a rotated text overlay and sends it through a chooser.
 */
package com.fenrevik.enggkapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenrevik.enggkapp.helper.AlertDialogManager;
import com.fenrevik.enggkapp.helper.ConnectionDetector;
import com.fenrevik.enggkapp.helper.JSONParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleTrackActivity_enggk extends Activity {

    private ProgressDialog pDialog;
    private static final String URL_QUIZ = "http://quizhost.example/android/admin/eng_quiz_GK.php";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only reacts to results
     * carrying this same value.
     */
    private int STORAGE_PERMISSION_CODE = 23;

    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    JSONParser jsonParser = new JSONParser();
    JSONArray questions = null;
    /**
     * Index of the question on screen, shared by every listener and by pre() and next(). It is
     * static, so it outlives an instance and onCreate has to reset it.
     */
    static int id;
    /**
     * Static feedback flag passed into mediaPlayer on every option tap. It is set from the stored
     * "on" preference in onCreate and by the sound button.
     */
    static Boolean muted;
    ExpandableTextView txtQuestion;
    TextView txtCounter, txtOptA, txtOptB, txtOptC, txtOptD, txtOptE, txtAnswer;
    LinearLayout questionLayout, optALayout, optBLayout, optCLayout, optDLayout, optELayout;
    ImageButton sound, btnPre, btnNext, btnHome, btnShare;
    Button btnAnswer;
    String string, answer, msg, direction;

    Dialog dialog;

    String item_id = null;
    RelativeLayout layout;

    /**
     * Built with this activity as its Context while the field initializes, which is before
     * onCreate runs. getQuiz fills DBhelper's static lists, which are then copied into the lists
     * below.
     */
    private DBhelper mdb = new DBhelper(this);
    private SQLiteDatabase db = null;
    int min = 0;
    int max = 11;


    /**
     * Parallel lists: position i in each one describes the same question, so they are only ever
     * filled or cleared together. Option listeners and navigation read them at index id.
     */
    List<String> DBID = new ArrayList<String>();
    List<String> DBMAINID = new ArrayList<String>();
    List<String> DBSUBID = new ArrayList<String>();
    List<String> DBQUESTION = new ArrayList<String>();
    List<String> DBANSWER = new ArrayList<String>();
    List<String> DBOPTIONA = new ArrayList<String>();
    List<String> DBOPTIONB = new ArrayList<String>();
    List<String> DBOPTIONC = new ArrayList<String>();
    List<String> DBOPTIOND = new ArrayList<String>();
    List<String> DBSOLUTION = new ArrayList<String>();

    AdView adView;

    /**
     * Static move counters for the ad. They are not reset in onCreate, so a count carries over
     * when this screen is opened again in the same process.
     */
    static int stepA;
    static int stepB;
    /**
     * Thresholds for the counters: stepA climbs toward 11 and stepB falls toward -11. Both move in
     * step, so they reach their limits on the same move.
     */
    int countPageA = 11;
    int countPageB = -11;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_track);

        layout = (RelativeLayout) findViewById(R.id.mainRelativeLayout);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        // cd is used to check the internet connection
        cd = new ConnectionDetector(getApplicationContext());
        // Reset because id is static and may still hold the index from an earlier visit, which
        // could be past the end of this category's list.
        id = 0;
        Intent i = getIntent();


        // The permission request is asynchronous, so onCreate goes on at once. The share button
        // check further down sees the grant state as it is now, and a grant given in the dialog
        // only shows the button once the screen is created again.
        if (!isReadStorageAllowed()) {
            requestStoragePermission();
        }
        //set id of questin answer options show on single_track xml
        item_id = i.getStringExtra("Item_id");
        TextView textView = (TextView) findViewById(R.id.textView1);
        // Item_name has to be present in the intent, because toUpperCase on a missing extra throws
        // before any question loads.
        textView.setText(i.getStringExtra("Item_name").toUpperCase());
        questionLayout = (LinearLayout) findViewById(R.id.questionl);
        optALayout = (LinearLayout) findViewById(R.id.optAl);
        optBLayout = (LinearLayout) findViewById(R.id.optBl);
        optCLayout = (LinearLayout) findViewById(R.id.optCl);
        optDLayout = (LinearLayout) findViewById(R.id.optDl);
        optELayout = (LinearLayout) findViewById(R.id.optEl);
        sound = (ImageButton) findViewById(R.id.sound);
        txtCounter = (TextView) findViewById(R.id.count);
        txtOptA = (TextView) findViewById(R.id.opt1);
        txtOptB = (TextView) findViewById(R.id.opt2);
        txtOptC = (TextView) findViewById(R.id.opt3);
        txtOptD = (TextView) findViewById(R.id.opt4);
        txtOptE = (TextView) findViewById(R.id.opt5);
        btnPre = (ImageButton) findViewById(R.id.pre);
        btnNext = (ImageButton) findViewById(R.id.next);
        btnHome = (ImageButton) findViewById(R.id.home);
        txtQuestion = (ExpandableTextView) findViewById(R.id.expand_text_view);

//    SETTING TO SOUND BUTTON
        AlbumsActivity_enggk.settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), AndroidTabAndListView_engca.class);
                // With CLEAR_TOP, if that list screen is already in the back stack, every activity
                // above it, this one included, is finished rather than stacking a new copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        // When the "on" key has never been stored it reads as true. In that case muted is true and
        // mediaPlayer plays no sound.
        if (AlbumsActivity_enggk.settings.getBoolean("on", true)) {
            sound.setImageResource(R.drawable.ic_volume_off);
            muted = true;
        } else {
            sound.setImageResource(R.drawable.ic_volume);
            muted = false;
        }

        sound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // toggle the stored sound setting and its icon
                if (AlbumsActivity_enggk.settings.getBoolean("on", true)) {
                    sound.setImageResource(R.drawable.ic_volume);
                    AlbumsActivity_enggk.settings.edit().putBoolean("on", false).apply();
                    muted = false;
                } else {
                    sound.setImageResource(R.drawable.ic_volume_off);
                    AlbumsActivity_enggk.settings.edit().putBoolean("on", true).apply();
                    muted = true;
                }
            }
        });

        // The share button stays hidden unless external storage write access is granted, because
        // takeScreenshot writes the image into MediaStore.
        if (isReadStorageAllowed()) {
            ImageButton shareButton = (ImageButton) findViewById(R.id.share);
            shareButton.setVisibility(View.VISIBLE);

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeScreenshot();
                }
            });

        }
        //txtOptA button on click it goto the mediaPlayer method and do stuff
        txtOptA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored answer text is matched by substring. For example, an answer of
                // "Option B" marks A false and B true. A tap before any list is filled has nothing
                // at index id and throws.
                if (DBANSWER.get(id).contains("Option A")) {
                    optALayout.setBackgroundResource(R.drawable.layout_bg_true);
                    mediaPlayer(optALayout, true, muted);
                } else {
                    optALayout.setBackgroundResource(R.drawable.layout_bg_false);
                    mediaPlayer(optALayout, false, muted);
                }
            }
        });
        //txtOptB button on click it goto the mediaPlayer method and do stuff
        txtOptB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DBANSWER.get(id).contains("Option B")) {
                    optBLayout.setBackgroundResource(R.drawable.layout_bg_true);
                    mediaPlayer(optBLayout, true, muted);
                } else {
                    optBLayout.setBackgroundResource(R.drawable.layout_bg_false);
                    mediaPlayer(optBLayout, false, muted);
                }
            }
        });
        //txtOptC button on click it goto the mediaPlayer method and do stuff
        txtOptC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DBANSWER.get(id).contains("Option C")) {
                    optCLayout.setBackgroundResource(R.drawable.layout_bg_true);
                    mediaPlayer(optCLayout, true, muted);
                } else {
                    optCLayout.setBackgroundResource(R.drawable.layout_bg_false);
                    mediaPlayer(optCLayout, false, muted);
                }
            }
        });
        //txtOptD button on click it goto the mediaPlayer method and do stuff
        txtOptD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DBANSWER.get(id).contains("Option D")) {
                    optDLayout.setBackgroundResource(R.drawable.layout_bg_true);
                    mediaPlayer(optDLayout, true, muted);
                } else {
                    optDLayout.setBackgroundResource(R.drawable.layout_bg_false);
                    mediaPlayer(optDLayout, false, muted);
                }
            }
        });
        //on click btnPre go to the pre() method and reset the option backgrounds to layout_bg
        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pre();
                // All five backgrounds are reset even when pre() only showed its toast, so a tap
                // at the first question still clears earlier marks.
                optALayout.setBackgroundResource(R.drawable.layout_bg);
                optBLayout.setBackgroundResource(R.drawable.layout_bg);
                optCLayout.setBackgroundResource(R.drawable.layout_bg);
                optDLayout.setBackgroundResource(R.drawable.layout_bg);
                optELayout.setBackgroundResource(R.drawable.layout_bg);
            }
        });
        //on clik the btnNext call next() method
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
                optALayout.setBackgroundResource(R.drawable.layout_bg);
                optBLayout.setBackgroundResource(R.drawable.layout_bg);
                optCLayout.setBackgroundResource(R.drawable.layout_bg);
                optDLayout.setBackgroundResource(R.drawable.layout_bg);
                optELayout.setBackgroundResource(R.drawable.layout_bg);
            }
        });

        //here are the setting to the font to different font
        Typeface custom_font = Typeface.createFromAsset(getAssets(),
                "font1.ttf");
        textView.setTypeface(custom_font, Typeface.BOLD);
        txtCounter.setTypeface(custom_font, Typeface.BOLD);
        //load from the server when online, otherwise from the local database if it has this quiz
        if (cd.isConnectingToInternet()) {
            // Loading quiz in background thread
            new LoadSingleTrack().execute();


        } else if (checkDataBase() && isNotTableEmpty("eng_quiz")) {

            // onCreate already runs on the UI thread, so runOnUiThread runs this Runnable
            // immediately, before onCreate returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // DBhelper's static lists are copied right after getQuiz. The local lists are
                    // empty before the addAll calls because this is the only filling path in
                    // onCreate.
                    mdb.getQuiz(item_id);

                    DBID.addAll(DBhelper.questionId);
                    DBQUESTION.addAll(DBhelper.question);
                    DBANSWER.addAll(DBhelper.answer);
                    DBOPTIONA.addAll(DBhelper.opt1);
                    DBOPTIONB.addAll(DBhelper.opt2);
                    DBOPTIONC.addAll(DBhelper.opt3);
                    DBOPTIOND.addAll(DBhelper.opt4);
                    System.out.println("DBID.addAll(DBhelper.questionId) --->>  " + DBID.size() + "      DBhelper.questionId  --->>>>" + DBhelper.questionId.size());
                    // The counter is one-based: id 0 shows "1" and id 4 shows "5".
                    txtCounter.setText(String.valueOf(id + 1));
                    txtQuestion.setText(fromHtml(DBQUESTION.get(id)));
                    txtOptA.setText(DBOPTIONA.get(id));
                    txtOptB.setText(DBOPTIONB.get(id));
                    txtOptC.setText(DBOPTIONC.get(id));
                    txtOptD.setText(DBOPTIOND.get(id));
                }
            });
        } else {

            // Reached when there is no connection and either the database file is missing or it
            // has no rows for item_id. The quiz layout is hidden so only the dialog is visible.
            dialog = new Dialog(this);
            layout.setVisibility(View.INVISIBLE);

            dialog.setContentView(R.layout.dilouge);
            dialog.setTitle("Please Check your Internet Connection!");
            // Back and outside taps cannot close this dialog, so its button, which ends the
            // process, is the only way out.
            dialog.setCancelable(false);
            TextView text = (TextView) dialog.findViewById(R.id.textView);
            text.setText("Its need first Time Internet Connection to Load configuration");
            text.setTypeface(Typeface.SERIF, Typeface.ITALIC);
            ImageView img = (ImageView) dialog.findViewById(R.id.image);
            img.setImageDrawable(getResources().getDrawable(R.drawable.alert));
            // if button is clicked, close the dialog and exit
            Button dialogYes = (Button) dialog.findViewById(R.id.button);

            dialog.show();

            dialogYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    System.exit(0);
                }
            });
        }
    }

    /**
     * Writes every parsed question into "eng_quiz", one insert per DBID entry, reading each list
     * at the same index. DBID.size() bounds the loop, so an empty download writes nothing.
     */
    public void setListData() {
        for (int i = 0; i < DBID.size(); i++) {

            // The helper keeps its open database, so asking again on each pass returns the same
            // handle and does not reopen the file.
            db = mdb.getWritableDatabase();
            ContentValues values = new ContentValues();
            System.out.println(i + " -  " + DBID.get(i));
            values.put("id", DBID.get(i));
            values.put("mainId", DBMAINID.get(i));
            values.put("subId", DBSUBID.get(i));
            values.put("question", DBQUESTION.get(i));
            values.put("answer", DBANSWER.get(i));
            values.put("opt_a", DBOPTIONA.get(i));

            values.put("opt_b", DBOPTIONB.get(i));
            values.put("opt_c", DBOPTIONC.get(i));
            values.put("opt_d", DBOPTIOND.get(i));
            values.put("solution", DBSOLUTION.get(i));

            // insert returns -1 instead of throwing when the table rejects a row, and the loop
            // goes on to the next entry.
            db.insert("eng_quiz", null, values);
        }

    }

    /**
     * Only tests whether the database file exists on disk. It does not open the file or look at
     * any table.
     */
    boolean checkDataBase() {
        boolean checkDB = false;
        try {
            // The app's files directory becomes its databases directory. For example,
            // /data/data/pkg/files gives /data/data/pkg/databases/EngQuizDB.db.
            String myPath = getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator + "EngQuizDB.db";
            File dbfile = new File(myPath);
            checkDB = dbfile.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
        return checkDB;
    }


    Boolean isNotTableEmpty(String table) {
        // In onCreate this runs only after checkDataBase returns true, because of the &&
        // short-circuit. So it never makes the helper create a database that is not there yet.
        String count = "SELECT count(*) FROM " + table + " WHERE subId=?";
        // If item_id is null, String.valueOf gives the text "null", and the query counts rows
        // whose subId is "null".
        Cursor mcursor = mdb.getWritableDatabase().rawQuery(count, new String[]{String.valueOf(item_id)});
        // A count(*) query always returns exactly one row, so moveToFirst lands on it and column 0
        // holds the count, which is 0 when no row matches.
        mcursor.moveToFirst();
        int icount = mcursor.getInt(0);
        mcursor.close();
        Boolean emp = (icount > 0);

        System.out.println(emp + " : " + icount);

        return emp;//if emp is true means table is not blank
    }

    /**
     * Background Async Task to load the quiz questions by making HTTP Request
     */
    class LoadSingleTrack extends AsyncTask<String, String, String> {

        /**
         * Runs on the UI thread before the download starts. It blocks the screen with a
         * non-cancelable progress dialog and hides the quiz layout until onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SingleTrackActivity_enggk.this);
            pDialog.setMessage("Loading please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            layout.setVisibility(View.INVISIBLE);
        }

        /**
         * Runs on a worker thread. It only appends to the parallel lists and does not touch views;
         * onPostExecute reads the lists after this returns.
         */
        protected String doInBackground(String... args) {
            //get all questions by making HTTP request
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("id", item_id));
            // Sends a GET request with id set to item_id. The response must be an object whose
            // "data" array holds the question fields read below.
            String json = jsonParser.makeHttpRequest(URL_QUIZ, "GET", params);
            //check your log for json response
            Log.d("Track List JSON: ", json);
            try {
                // A missing "data" key, a missing field or text that is not JSON throws
                // JSONException. The catch below keeps any entries that were already fully added.
                JSONObject jobj = new JSONObject(json);
                questions = jobj.getJSONArray("data");
                if (questions != null) {
                    // looping through all questions
                    for (int i = 0; i < questions.length(); i++) {
                        JSONObject jobjq = questions.getJSONObject(i);
                        Log.i("log_tag", "Question: " + jobjq.getString("question"));
                        DBMAINID.add(jobjq.getString("main_id"));
                        DBSUBID.add(jobjq.getString("sub_id"));
                        // Only the first character is upper-cased, so "option A" becomes "Option
                        // A" and matches the contains() checks in the option listeners. An empty
                        // field stays empty.
                        DBQUESTION.add(Utils.upperFirst(jobjq.getString("question")));
                        DBANSWER.add(Utils.upperFirst(jobjq.getString("answer")));
                        DBOPTIONA.add(Utils.upperFirst(jobjq.getString("opt_a")));
                        DBOPTIONB.add(Utils.upperFirst(jobjq.getString("opt_b")));
                        DBOPTIONC.add(Utils.upperFirst(jobjq.getString("opt_c")));
                        DBOPTIOND.add(Utils.upperFirst(jobjq.getString("opt_d")));
                        DBSOLUTION.add(jobjq.getString("solution"));
                        // DBID grows last: an entry missing a field ends the loop before it, so
                        // setListData, which counts DBID, reads only whole entries.
                        DBID.add(jobjq.getString("id"));
                    }
                    System.out.println("DBID.size() ---->>>  " + DBID.size());
                } else {
                    Log.d("Albums: ", "null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, whether parsing succeeded or not. The lists
         * are complete by now.
         */
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all questions
            pDialog.dismiss();

            layout.setVisibility(View.VISIBLE);
            // Already on the UI thread here, so this Runnable runs at once rather than being
            // queued.
            runOnUiThread(new Runnable() {
                public void run() {

                    // The insert comes before the size check. With nothing parsed it writes no
                    // rows, and the check below then shows the server dialog.
                    setListData();

                    // An empty DBID means the response gave no whole question: an empty array, a
                    // bad reply or a parse error on the first entry.
                    if (DBID.size() < 1) {
                        layout.setVisibility(View.INVISIBLE);
                        dialog = new Dialog(SingleTrackActivity_enggk.this);
                        dialog.setContentView(R.layout.dilouge);
                        dialog.setCancelable(false);
                        dialog.setTitle("Problem in server");
                        TextView text = (TextView) dialog.findViewById(R.id.textView);
                        text.setText("Server under maintenance. Please try again later.");
                        text.setTypeface(Typeface.SERIF, Typeface.ITALIC);
                        ImageView img = (ImageView) dialog.findViewById(R.id.image);
                        img.setImageDrawable(getResources().getDrawable(R.drawable.alert));
                        // if button is clicked, close the dialog and exit
                        Button dialogYes = (Button) dialog.findViewById(R.id.button);

                        dialog.show();
                        dialogYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                System.exit(0);
                            }
                        });
                    } else {

                        // The database is reloaded after the insert, so the screen shows what
                        // getQuiz returns for item_id and not the parsed server lists. Only the
                        // lists used on screen are refilled, so DBMAINID, DBSUBID and DBSOLUTION
                        // stay empty from here on.
                        mdb.getQuiz(item_id);
                        System.out.println("DBID.addAll(DBhelper.questionId) --->>  " + DBID.size() + "      DBhelper.questionId  --->>>>" + DBhelper.questionId.size());
                        // Clearing is needed because DBID still holds the parsed ids. Without it,
                        // 20 parsed ids plus 20 reloaded ones would give 40 entries, and next()
                        // would run past the question lists.
                        DBID.clear();
                        DBMAINID.clear();
                        DBSUBID.clear();
                        DBQUESTION.clear();
                        DBANSWER.clear();
                        DBOPTIONA.clear();
                        DBOPTIONB.clear();
                        DBOPTIONC.clear();
                        DBOPTIOND.clear();
                        DBSOLUTION.clear();

                        DBID.addAll(DBhelper.questionId);
                        DBQUESTION.addAll(DBhelper.question);
                        DBANSWER.addAll(DBhelper.answer);
                        DBOPTIONA.addAll(DBhelper.opt1);
                        DBOPTIONB.addAll(DBhelper.opt2);
                        DBOPTIONC.addAll(DBhelper.opt3);
                        DBOPTIOND.addAll(DBhelper.opt4);
                        System.out.println("DBID.addAll(DBhelper.questionId) --->>  " + DBID.size() + "      DBhelper.questionId  --->>>>" + DBhelper.questionId.size());
                        txtCounter.setText(String.valueOf(id + 1));
                        // id is still 0 from onCreate, so the first reloaded question is shown.
                        txtQuestion.setText(fromHtml(DBQUESTION.get(id)));
                        txtOptA.setText(DBOPTIONA.get(id));
                        txtOptB.setText(DBOPTIONB.get(id));
                        txtOptC.setText(DBOPTIONC.get(id));
                        txtOptD.setText(DBOPTIOND.get(id));
                    }


                }
            });

        }

    }

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo,
     * meaning no active network, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Moves back one question when one exists. It counts the move toward the ad, then redraws the
     * counter, question and four options at the new index.
     */
    void pre() {

        if (id > 0) {
            stepA++;
            stepB--;
            // Starting from 0, the eleventh move in either direction takes stepA to 11 and stepB
            // to -11. The ad shows and both counters go back to 0.
            if (countPageA == stepA || countPageB == stepB) {

                Utils.showFullScreenAd(this);
                stepA = 0;
                stepB = 0;

            }
            id -= 1;

            txtCounter.setText(String.valueOf(id + 1));
            txtQuestion.setText(fromHtml(DBQUESTION.get(id)));
            txtOptA.setText(DBOPTIONA.get(id));
            txtOptB.setText(DBOPTIONB.get(id));
            txtOptC.setText(DBOPTIONC.get(id));
            txtOptD.setText(DBOPTIOND.get(id));
            System.out.println(DBID.size() + "-" + id + "0");
        } else {
            Toast.makeText(getApplicationContext(), "No More Pre", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves forward one question while a later one exists, with the same ad counting and redraw as
     * pre().
     */
    void next() {

        // The last valid index is size - 1. With 10 questions, id 9 shows the toast. With an empty
        // DBID the bound is -1, so id 0 never advances.
        if (id < DBID.size() - 1) {
            stepA++;
            stepB--;
            if (countPageA == stepA || countPageB == stepB) {
                Utils.showFullScreenAd(this);
                stepA = 0;
                stepB = 0;
            }

            id += 1;
            txtCounter.setText(String.valueOf(id + 1));
            txtQuestion.setText(fromHtml(DBQUESTION.get(id)));
            txtOptA.setText(DBOPTIONA.get(id));
            txtOptB.setText(DBOPTIONB.get(id));
            txtOptC.setText(DBOPTIONC.get(id));
            txtOptD.setText(DBOPTIOND.get(id));

            System.out.println(DBID.size() + "-" + id + "2");

        } else {

            Toast.makeText(getApplicationContext(), "No More Next", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Turns the question's HTML markup into styled text for the question view.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // Android N is API level 24. From there the flag-taking overload is used, and older
        // releases fall back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }

        return result;
    }

    // when muted, only a wrong answer gives vibration and shake
    void mediaPlayer(View view, Boolean answer, Boolean muted) {
        // When muted is false, sound plays for both outcomes. When muted is true, only a wrong
        // answer reacts, with vibration and a shake.
        if (muted == false) {
            if (answer == true) {
                // Each tap creates its own player and the completion listener releases it, so
                // several quick taps can play over each other.
                final MediaPlayer ring = MediaPlayer.create(getApplicationContext(), R.raw.right);
                ring.setOnCompletionListener(MediaPlayer::release);
                ring.start();
            } else {
                final MediaPlayer ring = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                ring.setOnCompletionListener(MediaPlayer::release);
                ring.start();
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrates for 100 milliseconds, then runs the shake animation on the tapped
                // option's layout.
                v.vibrate(100);
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                view.startAnimation(shake);
            }

        } else if (answer == false) {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(100);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            view.startAnimation(shake);
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE, the same permission requestStoragePermission asks for.
     */
    private boolean isReadStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestStoragePermission() {

        // requestPermissions returns at once. The user's choice arrives later in
        // onRequestPermissionsResult with STORAGE_PERMISSION_CODE.
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        //Displaying a toast if our request was not granted
        if (requestCode == STORAGE_PERMISSION_CODE
                && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // An empty grantResults, as when the request is interrupted, is treated the same as a
            // denial.
            Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Captures the question area with saveBitmap, stores it in the device image collection and
     * offers it, with promotional text, through a share chooser.
     */
    private void takeScreenshot() {
        Bitmap screenShot = saveBitmap("");
        // insertImage saves the bitmap in MediaStore under the app name and returns the new
        // entry's content URI as a string, which is parsed into the Uri sent as the stream.
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), screenShot, getApplicationContext().getResources().getString(R.string.app_name), null));
        Intent intent = new Intent();
        System.out.println(uri);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Explore your Knowledge and download popular " +
                getApplicationContext().getResources().getString(R.string.app_name) +
                " Quiz App on Play Store- Download Free Now from- "
                + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        intent.setType("text/plain");
        // The second setType replaces the first, so the intent goes out as image/jpeg with the
        // text as an extra.
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }

    /**
     * Builds the image to share: the question area's drawing cache with a rotated text bitmap
     * drawn on top of it.
     */
    public Bitmap saveBitmap(String fileName) {


        LinearLayout v = (LinearLayout) findViewById(R.id.linear1);

        v.setDrawingCacheEnabled(true);

        // Lays the view out at its measured size so the drawing cache below covers the whole area.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        v.buildDrawingCache(true);
        Bitmap xbit = Bitmap.createBitmap(v.getDrawingCache());
        // overlay a rotated watermark text on the captured view
        xbit = combineImages(xbit, RotateBitmap(drawText(xbit, "Sample Studio", xbit.getWidth(), 0), -45));
        // The cache is released only after combineImages has drawn the capture into a new bitmap,
        // so the returned image does not depend on it.
        v.destroyDrawingCache();
        return xbit;
    }

    /**
     * Draws s over c on a new bitmap the size of the default display. Both inputs are stretched to
     * that size first, and the result is returned.
     */
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        Bitmap cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(cs);

        // Scaling ignores aspect ratio. For example, a 1080x1500 capture on a 1080x1920 display is
        // stretched vertically by 1.28.
        c = Bitmap.createScaledBitmap(c, width, height, true);
        s = Bitmap.createScaledBitmap(s, width, height, true);

        comboImage.drawBitmap(c, 0f, 0f, null);
        comboImage.drawBitmap(s, 0f, 0f, null);
        System.out.println("Original" + c.getHeight() + " - " + c.getWidth());
        System.out.println("LocalIMG" + s.getHeight() + " - " + s.getWidth());
        return cs;
    }

    /**
     * Returns a new bitmap the size of image, filled with color, with text drawn at size 140
     * centered horizontally. The image's pixels are not copied; only its dimensions are used.
     */
    public Bitmap drawText(Bitmap image, String text, int width, int color) {


        TextPaint textPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#99444444"));
        textPaint.setTextSize(140);
        textPaint.setTextAlign(Paint.Align.CENTER);
        final Bitmap bmp = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // saveBitmap passes 0, which as an ARGB color is fully transparent, so only the text shows
        // over the capture.
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawPaint(paint);

        // With centered alignment, x is the middle of the text. y is its baseline, so the text
        // sits just above the vertical center.
        canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2, textPaint);

        return bmp;


    }

    /**
     * The result holds the whole rotated image, so its bounds grow. A 1000x1000 bitmap turned by
     * 45 degrees becomes about 1414x1414, which combineImages then scales back down to the display
     * size.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * super finishes this screen first, and the full-screen ad is then shown with this activity as
     * its context.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.showFullScreenAd(this);
    }

    // A download still running when this screen is destroyed, e.g. by a rotation, would dismiss
    // the dialog after its window is gone; dismissed here, the task's later dismiss does nothing.
    @Override
    protected void onDestroy() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }
}
