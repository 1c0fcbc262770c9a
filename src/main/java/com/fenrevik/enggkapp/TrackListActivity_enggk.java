/*
 * Shows the subcategories of one category, passed in as extras, and opens the detail screen for
 * the one tapped. With a network connection a background task fetches the subcategories as JSON
 * into three parallel lists, then on the UI thread inserts them into the local subCat table and
 * reads that table back for the category. Offline, the same read-back runs on whatever earlier
 * runs stored. The read-back goes through DBhelper's static lists, which are copied into this
 * screen's own lists and then cleared. Those lists, kept at the same positions as the rows shown,
 * supply the extras passed on a tap.
 */
package com.fenrevik.enggkapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevik.enggkapp.helper.AlertDialogManager;
import com.fenrevik.enggkapp.helper.ConnectionDetector;
import com.fenrevik.enggkapp.helper.JSONParser;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackListActivity_enggk extends Activity {

	// Progress Dialog
	private ProgressDialog pDialog;
	List<RowItem> rowItems;
	ConnectionDetector cd;
	Intent intent;

	// Creating JSON Parser object
	AlertDialogManager alert = new AlertDialogManager();
	JSONParser jsonParser = new JSONParser();

	ArrayList<HashMap<String, String>> tracksList;
	String album_name, album_id;

	// Subcategories JSONArray
	JSONArray subCategories = null;

	/**
	 * Created during field initialisation with this screen as context; SQLiteOpenHelper opens the
	 * file only on the first getWritableDatabase call, which comes after onCreate has started.
	 */
	private DBhelper mdb = new DBhelper(this);
	private SQLiteDatabase db = null;

	// Subcategory list URL
	private static final String URL_ALBUMS = "http://quizapp.example/android/admin/eng_subCat_GK.php";
	// ALL JSON node names
	private static final String TAG_JSON = "data";

	private static final String TAG_ID = "id";
	private static final String TAG_MAINID = "main_id";
	private static final String TAG_NAME = "name";
	ListView listView;
	 AdView adView2;

	 /**
	  * Parallel lists filled in the same order as rowItems, so a list position indexes the same
	  * subcategory in all three and in the adapter.
	  */
	 ArrayList<String> mainIdList = new ArrayList<String>();
		ArrayList<String> subIdList = new ArrayList<String>();
		ArrayList<String> nameList = new ArrayList<String>();
	  @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_tracks);
	    adView2 = (AdView) findViewById(R.id.adView2);
		
		AdRequest interstitialRequest2 = new AdRequest.Builder().build();
		adView2.loadAd(interstitialRequest2);
	    cd = new ConnectionDetector(getApplicationContext());
	    TextView txt = (TextView) findViewById(R.id.textView1);
	    Typeface font = Typeface.createFromAsset(getAssets(), "font1.ttf");
	    txt.setTypeface(font, Typeface.BOLD);
	    // get album id
	    Bundle b = getIntent().getExtras();
	    // Without extras album_id stays null, and that null is used for both the request and the
	    // local query.
	    if (b != null) {
	    	album_id = b.getString("album_id");
	    }
	 // Get album name
		if (b != null) {
			txt.setText(b.getString("album_name").toUpperCase());
		}
		
	    ImageButton btn = (ImageButton) findViewById(R.id.home);
	    
	    
	    
	    ImageButton btn2 = (ImageButton) findViewById(R.id.share);
	    
		// Sends a plain-text message with the app name and a store link built from the package
		// name through the system chooser; any failure is only printed.
		btn2.setOnClickListener(new View.OnClickListener() {		// share the app

			@Override
			public void onClick(View v) {
				try {
					
					
					String app_name = getApplicationContext().getResources().getString(R.string.app_name);
					String app_des = app_name
							+ " App :: Explore your Knowledge and download popular Quiz App on Play Store- Download Free Now from- https://play.google.com/store/apps/details?id="
							+ getApplicationContext().getPackageName();
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name));
					sharingIntent.putExtra(Intent.EXTRA_TEXT, app_des);
					startActivity(Intent.createChooser(
							sharingIntent, "Choose One"));

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	    
	    btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent movetoCategory = new Intent(getApplicationContext(),AndroidTabAndListView_engca .class);
				// With CLEAR_TOP, if the category screen is already in the back stack, the screens
				// above it, this one included, are finished instead of a new copy being stacked.
				movetoCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(movetoCategory);
				

			}
		});
	    
	    
	    
	    // Get listview
		listView = (ListView) findViewById(R.id.listview);

		// on selecting a subcategory open its detail screen,
		// showing an interstitial first if one is loaded
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The field is overwritten on every tap, so the ad listener below starts whichever
				// intent was built last.
				intent = new Intent(getApplicationContext(),
						SingleTrackActivity_enggk.class);
				String mainId = mainIdList.get(position);
				String subId = subIdList.get(position);
				String name = nameList.get(position);
				intent.putExtra("Item_name", name);
				intent.putExtra("album_id", mainId);
				intent.putExtra("Item_id", subId);
				 // If a loaded interstitial exists it is shown, and the listener starts the detail
				 // screen when it closes; otherwise a new ad is requested and the screen starts at
				 // once. The listener is set in both branches, replacing any earlier one.
				 if(Utils.interstitial!=null){
						if (Utils.interstitial.isLoaded()) {
							Utils.interstitial.show();
						} else {
							Utils.loadFullScreenAd(TrackListActivity_enggk.this);
							startActivity(intent);
						}
						Utils.interstitial.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								Utils.loadFullScreenAd(TrackListActivity_enggk.this);
								startActivity(intent);
							}
						});
					}else{
						Utils.loadFullScreenAd(TrackListActivity_enggk.this);
						startActivity(intent);
					}

			}
		});

		// Calling background Async task to load the subcategory list
		if (cd.isConnectingToInternet()) {

			new LoadTracks().execute();
		} else if(checkDataBase() && isNotTableEmpty()){
				// onCreate is already on the UI thread, so runOnUiThread runs this at once.
				runOnUiThread(new Runnable() {
					public void run() {

						// dbId is empty on this path because LoadTracks has not run, so nothing is
						// inserted.
						setListData();

						// getSubCat must run before the copies below, since it is what replaces
						// the static lists with this category's rows.
						mdb.getSubCat(album_id);

						mainIdList.clear();
						subIdList.clear();
						nameList.clear();

						mainIdList.addAll(DBhelper.mainCatId);
						subIdList.addAll(DBhelper.subCatId);
						nameList.addAll(DBhelper.mainCatName);

						// The shared static lists are emptied once copied; this screen keeps its
						// own copies.
						DBhelper.mainCatId.clear();
						DBhelper.subCatId.clear();
						DBhelper.mainCatName.clear();

						rowItems = new ArrayList<RowItem>();
						System.out.println("SIZE # " + subIdList.size()
								+ "  --  " + nameList.size());
						// The loop follows subIdList; nameList has the same size because getSubCat
						// filled both in one loop. Names are trimmed for display.
						for (int i = 0; i < subIdList.size(); i++) {
							RowItem item = new RowItem(subIdList.get(i),
									nameList.get(i).trim());
							
							System.out.println("########"+nameList.get(i));
							rowItems.add(item);
						}

						CustomListViewAdapter adapter = new CustomListViewAdapter(
								TrackListActivity_enggk.this, R.layout.list_item_albums, rowItems);
						listView.setAdapter(adapter);
					}
				});
		} else {
			// No Internet Connection
			// Display error message
			alert.showAlertDialog(TrackListActivity_enggk.this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);
		}

	}

	/***
	 * Background Async Task to load all subcategories under one category
	 * */
	class LoadTracks extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(TrackListActivity_enggk.this);
			pDialog.setMessage("Loading please wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		/**
		 * getting subcategory json and parsing
		 * */
		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The category id is sent as the id parameter of a GET request.
			params.add(new BasicNameValuePair(TAG_ID, album_id));

			// Getting JSON from URL
			String json = jsonParser.makeHttpRequest(URL_ALBUMS, "GET", params);

			// Check your log cat for JSON response
			Log.d("Track List JSON: ", json);

			try {
				JSONObject jObj = new JSONObject(json);
				// A response without a data array throws JSONException, which is printed, leaving
				// the lists empty so only stored rows are shown.
				subCategories = jObj.getJSONArray(TAG_JSON);

				if (subCategories != null) {
					for (int i = 0; i < subCategories.length(); i++) {
						JSONObject c = subCategories.getJSONObject(i);

						// The three lists grow in step. An entry missing id, main_id or name
						// throws before any is added, which ends the loop but keeps the entries
						// read so far.
						String id = c.getString(TAG_ID);
						String main_id = c.getString(TAG_MAINID);
						String name = c.getString(TAG_NAME);
						dbId.add(id);
						dbMainId.add(main_id);
						dbName.add(name);

					}
				} else {
					Log.d("Albums: ", "null");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}



		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismissing progress dialog
			pDialog.dismiss();
			
			
			
			runOnUiThread(new Runnable() {
				public void run() {

					// Fetched rows are written first so the read-back below includes them. The
					// list shown comes from the database, so it also holds rows stored by earlier
					// fetches.
					setListData();

					mdb.getSubCat(album_id);

					mainIdList.clear();
					subIdList.clear();
					nameList.clear();

					mainIdList.addAll(DBhelper.mainCatId);
					subIdList.addAll(DBhelper.subCatId);
					nameList.addAll(DBhelper.mainCatName);

					DBhelper.mainCatId.clear();
					DBhelper.subCatId.clear();
					DBhelper.mainCatName.clear();

					rowItems = new ArrayList<RowItem>();
					System.out.println("SIZE ### " + subIdList.size()
							+ "  --  " + nameList.size());
					for (int i = 0; i < subIdList.size(); i++) {
						RowItem item = new RowItem(subIdList.get(i),
								nameList.get(i).trim());
						rowItems.add(item);
						System.out.println("###"+nameList.get(i));

					}

					CustomListViewAdapter adapter = new CustomListViewAdapter(
							TrackListActivity_enggk.this, R.layout.list_item_albums, rowItems);
					listView.setAdapter(adapter);
				}
			});
		}


	}
	/**
	 * Filled by the background task and read on the UI thread in onPostExecute; AsyncTask makes
	 * the background writes visible there. Entries at one index form one subcategory row.
	 */
	List<String> dbId = new ArrayList<String>();
	List<String> dbMainId = new ArrayList<String>();
	List<String> dbName= new ArrayList<String>();

	/**
	 * Each row's id is its primary key, so a row whose id is already stored fails to insert;
	 * insert then returns -1 instead of throwing, and the stored row, name included, is kept.
	 * Example: a fetch returning id 5 with a changed name leaves the old name. getWritableDatabase
	 * returns the helper's open database on each iteration.
	 */
	public void setListData() {
		for (int i = 0; i < dbId.size(); i++) {
			db = mdb.getWritableDatabase();
			ContentValues values = new ContentValues();

			System.out.println(i + " -  " + dbId.get(i));
			values.put("id", dbId.get(i));
			values.put("mainId", dbMainId.get(i));
			values.put("name", dbName.get(i).trim());

			db.insert("subCat", null, values);
		}

	}
	boolean checkDataBase() { // check database is available or not

		boolean checkDB = false;

		try {
			// Derives the databases directory from the files directory, so a path ending in /files
			// becomes the same path ending in /databases, then appends DB_NAME.
			String myPath = getFilesDir().getAbsolutePath().replace("files",
					"databases") + File.separator + DB_NAME;
			File dbfile = new File(myPath);
			checkDB = dbfile.exists();

		} catch (SQLiteException e) {

			System.out.println("Database doesn't exist");
		}

		return checkDB;
	}

	/**
	 * Must equal the name passed to the DBhelper constructor, or the offline check looks for a
	 * different file.
	 */
	private static final String DB_NAME = "EngQuizDB.db";

	Boolean isNotTableEmpty() { // for check table is empty or not
		int count = 0;
		Boolean isNotEmpty = false;
		// count(*) always yields one row, so moveToFirst succeeds even on an empty table, where
		// the count is 0.
		Cursor mcursor = mdb.getWritableDatabase().rawQuery(
				"SELECT count(*) FROM subCat", null);
		mcursor.moveToFirst();
		count = mcursor.getInt(0);
		mcursor.close();
		if (count > 0) {
			isNotEmpty = true;

		}
		System.out.println(isNotEmpty + " : " + count);

		return isNotEmpty;
	}
	@Override
		public void onBackPressed() {
			
			// super finishes the screen before the full-screen ad call runs.
			super.onBackPressed();
			 Utils.showFullScreenAd(TrackListActivity_enggk.this);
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
