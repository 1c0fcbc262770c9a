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
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleTrackActivity_enggk2 extends Activity {
    RelativeLayout layout;
    private ProgressDialog pDialog;

    AdView adView;
    ConnectionDetector cd;
    String string;
    String direction;
    String answer;
    String msg;

    LinearLayout optALayout, optBLayout, optCLayout, optDLayout, optELayout, questionLayout;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only acts on results
     * that carry this value.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    //Alert Dialog Manager
    AlertDialogManager alert = new AlertDialogManager();

    // Creating JSON Parser instance
    JSONParser jsonParser = new JSONParser();

    // questions JSONArray
    JSONArray questions = null;

    // item id
    String item_id = null;
    Button btnAnswer;
    TextView txtOptA, txtOptB, txtOptC, txtOptD, txtOptE, txtAnswer, txtCounter;
ImageButton  sound, btnPre, btnNext, btnHome,btnShare;
    ExpandableTextView txtQuestion;
    /**
     * LoadSingleTrack requests this with GET and one parameter, id set to item_id; the reply is
     * parsed as a JSON object whose data array holds one object per question.
     */
    private static final String URL_QUIZ = "http://quizapp.example/android/admin/eng_quiz_GK_ssc.php";
    Dialog dialog;

    /**
     * Every read and write of eng_quizSSC here goes through this helper: setListData and
     * isNotTableEmpty open it with getWritableDatabase, and the question reads go through
     * getQuizSSC.
     */
    private DBhelper mdb = new DBhelper(this);
    private SQLiteDatabase db = null;
    int min = 0;
    int max = 11;
    /**
     * Index of the question on screen, used by every list and by the option handlers. Being
     * static, it is shared by all instances of this class, which is why onCreate sets it back to
     * 0.
     */
    static int id;
    /**
     * Parallel lists: index i in each one belongs to the same question, and DBID's size is taken
     * as the question count by next and setListData. DBMAINID, DBSUBID and DBSOLUTION are filled
     * only by the download and read only by setListData.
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
    /**
     * Moves counted towards the next full-screen ad. Each successful move raises pagesMovedA by
     * one and lowers pagesMovedB by one, and both are reset together, so in this class pagesMovedB
     * stays equal to minus pagesMovedA; being static, they keep counting across instances of this
     * screen.
     */
    static int pagesMovedA;
    static int pagesMovedB;
    /**
     * Ad thresholds: an ad is shown when pagesMovedA reaches 11 or pagesMovedB reaches -11, which
     * in step means once every 11 moves.
     */
    int countPageA = 11;
    int countPageB = -11;

    /**
     * Static copy of the "on" preference that the option handlers pass to mediaPlayer; true
     * silences the sounds.
     */
    static Boolean muted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_track);
        layout = (RelativeLayout) findViewById(R.id.mainRelativeLayout);
        adView=findViewById(R.id.adView);

        // The banner ad is requested once per creation of the screen, independent of the quiz
        // data.
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        cd = new ConnectionDetector(getApplicationContext());
        // Reset because id is static and would otherwise keep the previous screen's position,
        // which may lie past the end of this item's lists.
        id = 0;
        Intent i = getIntent();
        // The permission request is asynchronous, so onCreate carries on loading questions without
        // waiting for the user's answer.
        if (!isReadStorageAllowed()) {
            requestStoragePermission();
        }
        // getting the item id
        item_id = i.getStringExtra("Item_id");

        TextView txt = (TextView) findViewById(R.id.textView1);
        // The item name from the intent is shown upper-cased as the screen title.
        txt.setText(i.getStringExtra("Item_name").toUpperCase());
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
        btnShare = (ImageButton) findViewById(R.id.share);
        btnHome = (ImageButton) findViewById(R.id.home);
        txtQuestion = (ExpandableTextView) findViewById(R.id.expand_text_view);
        // The preferences object lives in a static field of AlbumsActivity_enggk; it must be
        // assigned here before the sound code below reads it.
        AlbumsActivity_enggk.settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the task, the
                // activities above it, this one included, are closed instead of a new copy being
                // stacked on top.
                Intent r = new Intent(getApplicationContext(), AndroidTabAndListView_engca.class);
                r.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(r);
            }
        });
        // A stored "on" of true, which is also the default when the key is unset, sets muted to
        // true, and mediaPlayer then plays no sound. The icon shown is the one the button switches
        // to.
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
                // This reads the stored value again rather than muted, so the preference is the
                // single source of the current state.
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

btnShare.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Sharing first writes the screenshot file through saveBitmap and then hands its path to
        // the share chooser.
        takeScreenshot();
    }
});
        txtOptA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Correctness is a substring test on the stored answer: for an answer "Option C",
                // taps on A, B and D get layout_bg_false and a tap on C gets layout_bg_true. A
                // mark stays until pre or next resets it, so several options can be marked at
                // once.
                if (DBANSWER.get(id).contains("Option A")) {
                    optALayout.setBackgroundResource(R.drawable.layout_bg_true);
                    mediaPlayer(optALayout, true, muted);
                } else {
                    optALayout.setBackgroundResource(R.drawable.layout_bg_false);
                    mediaPlayer(optALayout, false, muted);
                }
            }
        });
        txtOptB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DBANSWER.get(id).contains("Option B")) {
                    optBLayout.setBackgroundResource(R.drawable.layout_bg_true);
                    mediaPlayer(optBLayout, true, muted);
                } else {
                    optBLayout.setBackgroundResource(R.drawable.layout_bg_false);
                    mediaPlayer(optBLayout, false, muted);
                }
            }
        });
        txtOptC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DBANSWER.get(id).contains("Option C")) {
                    optCLayout.setBackgroundResource(R.drawable.layout_bg_true);
                    mediaPlayer(optCLayout, true, muted);
                } else {
                    optCLayout.setBackgroundResource(R.drawable.layout_bg_false);
                    mediaPlayer(optCLayout, false, muted);
                }
            }
        });
        txtOptD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DBANSWER.get(id).contains("Option D")) {
                    optDLayout.setBackgroundResource(R.drawable.layout_bg_true);
                    mediaPlayer(optDLayout, true, muted);
                } else {
                    optDLayout.setBackgroundResource(R.drawable.layout_bg_false);
                    mediaPlayer(optDLayout, false, muted);
                }
            }
        });

        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pre updates id first; the five option backgrounds are then reset so marks don't
                // carry over, and this happens even when pre only shows its toast at the first
                // question.
                pre();
                optALayout.setBackgroundResource(R.drawable.layout_bg);
                optBLayout.setBackgroundResource(R.drawable.layout_bg);
                optCLayout.setBackgroundResource(R.drawable.layout_bg);
                optDLayout.setBackgroundResource(R.drawable.layout_bg);
                optELayout.setBackgroundResource(R.drawable.layout_bg);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as for pre: move first, then clear every option mark, including at
                // the last question where next only toasts.
                next();
                optALayout.setBackgroundResource(R.drawable.layout_bg);
                optBLayout.setBackgroundResource(R.drawable.layout_bg);
                optCLayout.setBackgroundResource(R.drawable.layout_bg);
                optDLayout.setBackgroundResource(R.drawable.layout_bg);
                optELayout.setBackgroundResource(R.drawable.layout_bg);
            }
        });
        String customFont = "font1.ttf";
        // The font is loaded from the app's assets; createFromAsset throws if font1.ttf is not
        // there.
        Typeface typeface = Typeface.createFromAsset(getAssets(), customFont);
        txt.setTypeface(typeface, Typeface.BOLD);
        txtCounter.setTypeface(typeface, Typeface.BOLD);
        // If cd.isConnectingToInternet() returns true, questions are downloaded and cached;
        // otherwise the screen falls back to rows cached by an earlier download, and with none it
        // shows a dialog whose button ends the process.
        if (cd.isConnectingToInternet()) {
            new LoadSingleTrack().execute();
        } else {
            // checkDataBase must come first: && then skips isNotTableEmpty when the file is
            // absent, and that method's getWritableDatabase call would otherwise create the
            // database instead of finding it missing.
            if (checkDataBase() && isNotTableEmpty("eng_quizSSC")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread runs the block at once here because onCreate is already on
                        // the UI thread. DBhelper's static lists are copied after
                        // getQuizSSC(item_id), so that call must come first, and
                        // DBQUESTION.get(id) needs at least one row, which isNotTableEmpty has
                        // counted for subId equal to item_id.
                        mdb.getQuizSSC(item_id);
                        DBID.addAll(DBhelper.questionId);
                        DBQUESTION.addAll(DBhelper.question);
                        DBANSWER.addAll(DBhelper.answer);
                        DBOPTIONA.addAll(DBhelper.opt1);
                        DBOPTIONB.addAll(DBhelper.opt2);
                        DBOPTIONC.addAll(DBhelper.opt3);
                        DBOPTIOND.addAll(DBhelper.opt4);
                        System.out.println("DBID.addAll(DBhelper.questionId) --->>  " + DBID.size() + "      DBhelper.questionId  --->>>>" + DBhelper.questionId.size());
                        txtCounter.setText(String.valueOf(id + 1));
                        txtQuestion.setText(fromHtml(DBQUESTION.get(id)));
                        txtOptA.setText(DBOPTIONA.get(id));
                        txtOptB.setText(DBOPTIONB.get(id));
                        txtOptC.setText(DBOPTIONC.get(id));
                        txtOptD.setText(DBOPTIOND.get(id));
                    }
                });
            } else {
                // No usable cache: the screen is hidden and a non-cancelable dialog is the only
                // way out, its button ending the whole process with System.exit(0).
                dialog = new Dialog(this);
                layout.setVisibility(View.INVISIBLE);
                dialog.setContentView(R.layout.dilouge);
                dialog.setTitle("Please Check your Internet Connection!");
                dialog.setCancelable(false);
                TextView text = (TextView) dialog.findViewById(R.id.textView);
                text.setText("Its need first Time Internet Connection to Load configuration");
                text.setTypeface(Typeface.SERIF, Typeface.ITALIC);
                ImageView image = (ImageView) dialog.findViewById(R.id.image);
                image.setImageDrawable(getResources().getDrawable(R.drawable.alert));
                Button dialogButton = (Button) dialog.findViewById(R.id.button);
                dialog.show();
                // if button is clicked, close the dialog and exit
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                });
            }
        }
    }

    public void setListData() {
        // Reads index i from all ten lists, so every list must hold at least DBID.size() entries;
        // that holds only before onPostExecute clears the lists and refills just some of them.
        for (int i = 0; i < DBID.size(); i++) {
            // getWritableDatabase is called on every pass, and db keeps the last handle.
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
            // insert returns -1 for a row it cannot store instead of throwing, so one failing row
            // does not stop the rest; with DBID empty nothing is written.
            db.insert("eng_quizSSC", null, values);
        }
    }

    /**
     * Background Async Task to load the quiz questions of the selected item
     */
    class LoadSingleTrack extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and the layout stays hidden until onPostExecute, so
            // no option tap can reach the still-empty lists during the download.
            pDialog = new ProgressDialog(SingleTrackActivity_enggk2.this);
            pDialog.setMessage("Loading please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            layout.setVisibility(View.INVISIBLE);
        }

        /**
         * getting questions JSON
         */
        @Override
        protected String doInBackground(String... args) {
            // Runs off the UI thread and only fills the lists; every view update waits for
            // onPostExecute.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("id", item_id));

            String json = jsonParser.makeHttpRequest(URL_QUIZ, "GET", params);

            // Log cat response
            Log.d("Track List JSON: ", json);

            try {

                JSONObject jobj = new JSONObject(json);
                // getJSONArray throws JSONException when data is missing or is not an array, so
                // that case also ends in the catch below, leaving the lists empty.
                questions = jobj.getJSONArray("data");
                if (questions != null) {
                    // looping through all questions
                    for (int i = 0; i < questions.length(); i++) {
                        JSONObject c = questions.getJSONObject(i);

                        Log.i("log_tag", "Question: " + c.getString("question"));

                        DBMAINID.add(c.getString("main_id"));
                        DBSUBID.add(c.getString("sub_id"));
                        // Only the first character is upper-cased, e.g. "option A" becomes
                        // "Option A"; an empty field stays empty.
                        DBQUESTION.add(Utils.upperFirst(c.getString("question")));
                        DBANSWER.add(Utils.upperFirst(c.getString("answer")));
                        DBOPTIONA.add(Utils.upperFirst(c.getString("opt_a")));
                        DBOPTIONB.add(Utils.upperFirst(c.getString("opt_b")));
                        DBOPTIONC.add(Utils.upperFirst(c.getString("opt_c")));
                        DBOPTIOND.add(Utils.upperFirst(c.getString("opt_d")));
                        DBSOLUTION.add(c.getString("solution"));
                        // DBID grows last: an entry missing a field ends the loop before it, so
                        // setListData, which counts DBID, reads only whole entries.
                        DBID.add(c.getString("id"));
                    }
                    System.out.println("DBID.size() ---->>>  " + DBID.size());
                } else {
                    Log.d("Albums: ", "null");
                }

            } catch (JSONException e) {
                // A parse error is only logged; entries completed before it stay, and with none
                // onPostExecute shows the server dialog.
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all questions
            pDialog.dismiss();
            // The layout is shown again before the result is checked; the empty branch below hides
            // it once more.
            layout.setVisibility(View.VISIBLE);
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    /**
                     * Storing the downloaded questions in the local database
                     * */
                    setListData();
                    // Nothing survived the download, so a non-cancelable dialog replaces the
                    // screen and its button ends the process with System.exit(0).
                    if (DBID.size() < 1) {
                        layout.setVisibility(View.INVISIBLE);
                        dialog = new Dialog(SingleTrackActivity_enggk2.this);
                        dialog.setContentView(R.layout.dilouge);
                        dialog.setCancelable(false);
                        dialog.setTitle("Problem in server");
                        TextView text = (TextView) dialog.findViewById(R.id.textView);
                        text.setText("Server under maintenance. Please try again later.");
                        text.setTypeface(Typeface.SERIF, Typeface.ITALIC);
                        ImageView image = (ImageView) dialog.findViewById(R.id.image);
                        image.setImageDrawable(getResources().getDrawable(R.drawable.alert));
                        Button dialogButton = (Button) dialog.findViewById(R.id.button);
                        dialog.show();
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                System.exit(0);
                            }
                        });
                    } else {
                        // The questions are read back from the table rather than taken from the
                        // downloaded lists, so what is shown is the stored data for item_id. Only
                        // DBID and the question, answer and option lists are refilled; DBMAINID,
                        // DBSUBID and DBSOLUTION stay empty, so setListData would throw
                        // IndexOutOfBoundsException if run after this point.
                        mdb.getQuizSSC(item_id);
                        System.out.println("DBID.addAll(DBhelper.questionId) --->>  " + DBID.size() + "      DBhelper.questionId  --->>>>" + DBhelper.questionId.size());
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
                        // id is 0 here after onCreate, so the first stored question is shown;
                        // get(id) needs the read-back to have returned at least one row.
                        txtCounter.setText(String.valueOf(id + 1));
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

    boolean checkDataBase() {
        boolean exists;
        try {
            // The database folder is derived from the files folder, e.g.
            // /data/user/0/<package>/files becomes /data/user/0/<package>/databases/EngQuizDB.db.
            // replace changes every occurrence of "files" in the path, so this holds only while no
            // other part of the path contains that word.
            String path = this.getFilesDir().getAbsolutePath();
            path = path.replace("files", "databases") + File.separator + "EngQuizDB.db";
            File dbFile = new File(path);
            // Only the file's presence is tested; File.exists does not open the database, so
            // nothing is created here.
            exists = dbFile.exists();

        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
            exists = false;
        }
        return exists;
    }

    /**
     * Checks whether the table has rows for the current item
     **/
    Boolean isNotTableEmpty(String tableName) {
        // tableName is joined into the SQL because table names cannot be bound, so only fixed
        // names such as eng_quizSSC belong here, while item_id is bound. String.valueOf turns a
        // null item_id into the text "null", which matches only rows whose subId is that text.
        Boolean b = false;
        SQLiteDatabase db1 = mdb.getWritableDatabase();
        Cursor cursor = db1.rawQuery("SELECT count(*) FROM " + tableName + " WHERE subId=?", new String[]{String.valueOf(item_id)});
        // count(*) always yields exactly one row, so moveToFirst succeeds, and getInt(0) is 0 when
        // nothing matches.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        if (count > 0) {
            b = true;
        }
        System.out.println(b + " : " + count);
        return b;
    }

    /**
     * Checking for all possible internet providers
     **/
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    void pre() {
        // At the first question (id 0) nothing moves and a toast is shown; a blocked move does not
        // count towards the ad.
        if (id > 0) {
            pagesMovedA = pagesMovedA + 1;
            pagesMovedB = pagesMovedB - 1;
            // Worked example from zero: moves 1 to 10 take pagesMovedA to 10 and pagesMovedB to
            // -10; the 11th makes them 11 and -11, the ad is shown and both return to 0. The ad is
            // requested before the question changes.
            if (countPageA == pagesMovedA||countPageB == pagesMovedB) {
                Utils.showFullScreenAd(this);
                pagesMovedA = 0;
                pagesMovedB = 0;
            }
            id--;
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

    void next() {
        // DBID.size() - 1 is the last index; with empty lists it is -1, so next never moves and
        // only shows its toast.
        if (id < DBID.size() - 1) {
            pagesMovedA = pagesMovedA + 1;
            pagesMovedB = pagesMovedB - 1;
            // Same counting as in pre, and moves in either direction share the counters: for
            // example, 6 next and 5 pre moves also make 11 and bring the ad.
            if (countPageA == pagesMovedA||countPageB == pagesMovedB) {
                Utils.showFullScreenAd(this);
                pagesMovedA = 0;
                pagesMovedB = 0;
            }
            id++;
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

    private void takeScreenshot() {
        Uri uri = Uri.parse("file://" + saveBitmap(""));

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name));
        String shareBody =
                "Explore your General Knowledge and download " +
                        "popular " + getApplicationContext().getResources().getString(R.string.app_name) + " Quiz App on Play Store- " +
                        "Download Free Now from- https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The second setType replaces the first, so the intent goes out as image/png carrying both
        // EXTRA_TEXT and the image stream.
        share.setType("text/plain");
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, getString(R.string.app_name)));
    }

    public String saveBitmap(String action) {
        // Captures the view with id linear1 through its drawing cache; layout places it at 0,0
        // with its measured size so the cache is drawn at that size.
        View v1 = (LinearLayout) findViewById(R.id.linear1);
        v1.setDrawingCacheEnabled(true);
        v1.layout(0, 0, v1.getMeasuredWidth(), v1.getMeasuredHeight());

        v1.buildDrawingCache(true);
        Bitmap bm = Bitmap.createBitmap(v1.getDrawingCache());

        // Rotated text used as watermark
        Bitmap bm2 = combineImages(bm, RotateBitmap(drawText(bm, "Quiz Studio", bm.getWidth(), 0), -45));
        // The file goes to the Pictures folder of external storage, named CA- followed by the
        // current milliseconds and a random number from 0 to 98 with no separator between them,
        // e.g. 1234 and 7 give CA-12347.png.
        String capturePath = Environment.getExternalStorageDirectory() + File.separator + "Pictures/CA-" + System.currentTimeMillis() + new Random().nextInt(99) + ".png";
        File f = new File(capturePath);
        // Write errors are only logged and capturePath is returned either way, so the caller gets
        // a path even when no file was written.
        try {
            FileOutputStream fos = new FileOutputStream(f);
            bm2.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Only the action "save" shows a toast; takeScreenshot passes an empty string.
            if (action.equals("save")) {
                Toast.makeText(getApplicationContext(), "Saved successfully", Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        v1.destroyDrawingCache();
        return capturePath;
    }

    public Bitmap combineImages(Bitmap bmpOriginal, Bitmap bmWatermark) {
        // The result has the display's width and height, and both inputs are stretched to it, so
        // an input with a different aspect ratio is distorted.
        Bitmap cs = Bitmap.createBitmap(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(cs);
        Bitmap bOriginal = Bitmap.createScaledBitmap(bmpOriginal, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight(), true);
        // The rotated watermark is larger than the screenshot (see RotateBitmap), so scaling it to
        // the display shrinks the text.
        Bitmap bWatermark = Bitmap.createScaledBitmap(bmWatermark, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight(), true);
        // The original is drawn first and the watermark over it; this order keeps the watermark on
        // top.
        comboImage.drawBitmap(bOriginal, 0f, 0f, null);
        comboImage.drawBitmap(bWatermark, 0f, 0f, null);
        System.out.println("Original" + bOriginal.getHeight() + " - " + bOriginal.getWidth());
        System.out.println("LocalIMG" + bWatermark.getHeight() + " - " + bWatermark.getWidth());
        return cs;
    }

    public Bitmap drawText(Bitmap photo, String word, int w, int alpha) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#99444444"));
        // The text size of 140 is in pixels, so the text is the same pixel size whatever the
        // photo's size.
        textPaint.setTextSize(140);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The output has the photo's size, so the text is centred on the same area the screenshot
        // covers.
        Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

// fill the background with the given color first
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // alpha is used as a whole ARGB color for the fill; saveBitmap passes 0, which is fully
        // transparent, so the background stays clear and only the text shows.
        paint.setColor(alpha);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_OVER));
        canvas.drawPaint(paint);
//Calculate the positions.
        int xPos = canvas.getWidth() / 2;
        int yPos = canvas.getHeight() / 2;
//Draw text.
        canvas.drawText(word, xPos, yPos, textPaint);
//return bitmap
        return bitmap;
    }

    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        // A -45 degree rotation turns the image counter-clockwise, and createBitmap sizes the
        // result to the rotated bounds, e.g. 1000 by 1000 becomes about 1414 by 1414; the true
        // flag filters the pixels while transforming.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // From Android N on, FROM_HTML_MODE_LEGACY keeps the parsing of the older one-argument
        // call, which is the only form available on earlier versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * answer tells whether the answer was right. When muted, a wrong answer still
     * vibrates for 100 ms and shakes v, and a right answer gives no feedback at all.
     */
    void mediaPlayer(View v, Boolean answer, Boolean muted) {
        // Each tap creates its own MediaPlayer, and the completion listener releases it once its
        // clip ends. A right answer only plays R.raw.right; a wrong one plays R.raw.wrong and also
        // vibrates and shakes v.
        if (!muted) {
            if (answer) {
                final MediaPlayer ring = MediaPlayer.create(getApplicationContext(), R.raw.right);
                ring.setOnCompletionListener(MediaPlayer::release);
                ring.start();
            } else {
                final MediaPlayer ring = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                ring.setOnCompletionListener(MediaPlayer::release);
                ring.start();
                final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(100);
                final Animation shakeeffect = AnimationUtils.loadAnimation(SingleTrackActivity_enggk2.this, R.anim.shake);
                v.startAnimation(shakeeffect);
            }
        } else {
            if (!answer) {
                final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(100);
                final Animation shakeeffect = AnimationUtils.loadAnimation(SingleTrackActivity_enggk2.this, R.anim.shake);
                v.startAnimation(shakeeffect);
            }
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE, the permission tied to saveBitmap's file write under external
     * storage.
     */
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestStoragePermission() {

        // The request below is asynchronous; its answer arrives in onRequestPermissionsResult with
        // STORAGE_PERMISSION_CODE, and an empty grantResults there, as when the request is
        // interrupted, is treated as a denial.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted there is nothing to do
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                //Displaying a toast if permission is not granted
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    // A download still running when this screen is destroyed, e.g. by a rotation, would dismiss
    // the dialog after its window is gone; dismissed here, the task's later dismiss does nothing.
    @Override
    protected void onDestroy() {
        // pDialog is null when no download was started, as on the offline paths, hence the check.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }
}
