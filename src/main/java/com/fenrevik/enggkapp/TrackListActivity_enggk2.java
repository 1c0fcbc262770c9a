/*
 * Shows the subcategories of one category, whose id arrives in the launching intent's extras, as a
 * tappable list. When a connection is detected, LoadTracks downloads the rows as JSON into three
 * pending lists, setListData stores them in the subCatSSC table, and the screen then reads the
 * table back through DBhelper's static lists into three index-aligned lists that feed both the
 * adapter and item clicks. Without a connection, the stored table is reused if the database file
 * exists and the table has rows; otherwise an alert is shown. Tapping a row opens
 * SingleTrackActivity_enggk2, sometimes only after an interstitial ad closes.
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

public class TrackListActivity_enggk2 extends Activity {

	// Progress Dialog
	private ProgressDialog pDialog;

	/**
	 * Used only when there is no connection and no stored rows to fall back on.
	 */
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;

	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();

	ArrayList<HashMap<String, String>> tracksList;

	List<RowItem> rowItems;

	// Subcategories JSONArray
	JSONArray subCategories = null;

	// Subcategory list URL
	private static final String URL_ALBUMS = "http://quizapp.example/android/admin/eng_subCat_GK_ssc.php";

	// ALL JSON node names
	private static final String TAG_ID = "id";
	/**
	 * Keys read from each object of the array stored under TAG_JSON in the response.
	 */
	private static final String TAG_MAINID = "main_id";
	private static final String TAG_NAME = "name";
	private static final String TAG_JSON = "data";

	// album id
	String album_id;
	String album_name;

	ListView listView;
	/**
	 * Held in a field so the ad listener, which runs later, can start the intent built by the most
	 * recent click.
	 */
	Intent intent;

	/**
	 * Shared by the insert path, the row count and getSubCatSSC; db keeps the last writable handle
	 * opened by setListData.
	 */
	private DBhelper mdb = new DBhelper(this);
	private SQLiteDatabase db = null;

	/**
	 * Parallel lists: index i in each describes row i of the list view, so they must stay the same
	 * length and order as rowItems.
	 */
	ArrayList<String> mainIdList = new ArrayList<String>();
	ArrayList<String> subIdList = new ArrayList<String>();
	ArrayList<String> nameList = new ArrayList<String>();

	/**
	 * Rows parsed from the download and waiting to be written to subCatSSC; they stay empty when
	 * the screen starts offline.
	 */
	List<String> dbId = new ArrayList<String>();
	List<String> dbMainId = new ArrayList<String>();
	List<String> dbName = new ArrayList<String>();
	
	AdView adView2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracks);

		
		adView2 = (AdView) findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		
		adView2.loadAd(adRequest);
		
		

		cd = new ConnectionDetector(getApplicationContext());

		TextView txt = (TextView) findViewById(R.id.textView1);
		Typeface tf = Typeface.createFromAsset(getAssets(), "font1.ttf");
		txt.setTypeface(tf, Typeface.BOLD);

		// album_id stays null without extras; it is later sent as the request's id parameter and
		// passed to getSubCatSSC.
		Bundle extras = getIntent().getExtras();
		album_id = extras != null ? extras.getString("album_id") : null;

		if (extras != null) {
			String value = extras.getString("album_name");
			txt.setText(value.toUpperCase());
		}

		ImageButton home = (ImageButton) findViewById(R.id.home);
		ImageButton share = (ImageButton) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
					String link = getApplicationContext().getResources()
							.getString(R.string.app_name);
					String sAux = link
							+ " App :: Explore your Knowledge and download popular Quiz App on Play Store- Download Free Now from- https://play.google.com/store/apps/details?id="
							+ getApplicationContext().getPackageName();

					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext()
							.getResources().getString(R.string.app_name));
					i.putExtra(Intent.EXTRA_TEXT, sAux);
					startActivity(Intent.createChooser(i, "Choose One"));

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent home = new Intent(getApplicationContext(),
						AndroidTabAndListView_engca.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);

			}
		});

		// init the subcategory listview
		listView = (ListView) findViewById(R.id.listview);
		
		 // position indexes the parallel lists directly, which holds because rowItems is built
		 // from them in the same order.
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {

				 	intent = new Intent(getApplicationContext(),
							SingleTrackActivity_enggk2.class);

					String itemClicked_id = mainIdList.get(position);
					String item_id = subIdList.get(position);
					String item_name = nameList.get(position);

					intent.putExtra("Item_name", item_name);
					intent.putExtra("album_id", itemClicked_id);
					intent.putExtra("Item_id", item_id);
					 // With a loaded ad, the next screen opens only from onAdClosed; with no ad or
					 // an unloaded one, a new ad load starts and the screen opens at once.
					 if(Utils.interstitial!=null){
				        	
				        	if (Utils.interstitial.isLoaded()) {
				        		Utils.interstitial.show();
				    			
				    		}
				    		else{
				    			Utils.loadFullScreenAd(TrackListActivity_enggk2.this);
				    			startActivity(intent);
				    		}
				        	
			        	// The listener is attached in both branches above, replacing any listener
			        	// set by an earlier click.
			        	Utils.interstitial.setAdListener(new AdListener() {
				    	  @Override
				    	  public void onAdClosed() {
				    	    
				    		// Load the next interstitial.
			    	    	Utils.loadFullScreenAd(TrackListActivity_enggk2.this);
			    	    	startActivity(intent);

				    	  }

						
				    	}); 
				        }else{
				        	 Utils.loadFullScreenAd(TrackListActivity_enggk2.this);
				        	 startActivity(intent);
				        }

				}
			});
		
		 // Online, the table is refreshed from the server first; offline, only previously stored
		 // rows can be shown.
		 if (cd.isConnectingToInternet()) {
		new LoadTracks().execute();
		 }else{
			 // Both checks are needed: the file check avoids relying on a database that was never
			 // created, and the count avoids showing an empty list.
			 if(checkDataBase() && isNotTableEmpty()){
						
						runOnUiThread(new Runnable() {
					        public void run() {
					        	setListData();
								// The static lists are filled by this call, copied here, then
								// cleared so the next read does not append to stale entries.
								mdb.getSubCatSSC(album_id);
								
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
							System.out.println("SIZE # "+subIdList.size()+"  --  "+nameList.size());
							for (int i = 0; i < subIdList.size(); i++) {
								RowItem item = new RowItem(subIdList.get(i),
										nameList.get(i).trim());
								System.out.println("########"+nameList.get(i));
								rowItems.add(item);
							}

							CustomListViewAdapter adapter = new CustomListViewAdapter(TrackListActivity_enggk2.this,
									R.layout.list_item_albums, rowItems);
							listView.setAdapter(adapter);
					        }
					    });
						
						
				}else {
					// Returning here leaves the list without an adapter, so the screen stays
					// empty.
					alert.showAlertDialog(this, "Internet Connection Error",
							"Please connect to working Internet connection", false);
					return;
				}
			 
			
		 }

	}

	/**
	 * Background Async Task to Load Tracks by making HTTP Request
	 * */
	class LoadTracks extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(TrackListActivity_enggk2.this);
			pDialog.setMessage("Loading please wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All tracks from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", album_id));

			// getting JSON string from URL
			String json = jsonParser.makeHttpRequest(URL_ALBUMS, "GET", params);
			Log.d("Track List JSON: ", json);

			try {
				JSONObject jObj = new JSONObject(json);
				// If "data" is missing or not an array, getJSONArray throws and the catch below
				// leaves the pending lists as filled so far.
				subCategories = jObj.getJSONArray(TAG_JSON);

				if (subCategories != null) {
						for (int i = 0; i < subCategories.length(); i++) {

							JSONObject c = subCategories.getJSONObject(i);

							// Storing each json item in variable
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
			// The result is unused; onPostExecute reads the pending lists instead.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog and show
		 * the data in UI
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all subcategories
			pDialog.dismiss();
			// onPostExecute already runs on the main thread, so runOnUiThread runs this block
			// immediately, after doInBackground has finished filling the pending lists.
			runOnUiThread(new Runnable() {
				public void run() {
					setListData();
					mdb.getSubCatSSC(album_id);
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
				System.out.println("SIZE ### "+subIdList.size()+"  --  "+nameList.size());
				for (int i = 0; i < subIdList.size(); i++) {
					RowItem item = new RowItem(subIdList.get(i),
							nameList.get(i).trim());
					rowItems.add(item);
					System.out.println("###"+nameList.get(i));
				}

				CustomListViewAdapter adapter = new CustomListViewAdapter(TrackListActivity_enggk2.this,
						R.layout.list_item_albums, rowItems);
				listView.setAdapter(adapter);
				}
			});

		}
	}
	
	/**
	 * Inserts one row per pending entry into subCatSSC, trimming names; the pending lists are not
	 * cleared, and an empty list inserts nothing.
	 */
	public void setListData()
	{
		for (int i = 0; i < dbId.size(); i++) {
			db = mdb.getWritableDatabase();
			ContentValues args = new ContentValues();
			System.out.println(i+" -  "+dbId.get(i));
			args.put("id", dbId.get(i));
			args.put("mainId",dbMainId.get(i));
			args.put("name",dbName.get(i).trim());
			db.insert("subCatSSC", null, args);
		}
	}
	
	boolean checkDataBase() {
		 
	    boolean checkDB1=false;
	    try{
	        // Derives the database folder from the files folder, e.g. /data/data/pkg/files becomes
	        // /data/data/pkg/databases/EngQuizDB.db, and checks only that the file exists.
	        String myPath = getFilesDir().getAbsolutePath().replace("files", "databases")+File.separator + "EngQuizDB.db";
	         File databaseFile = new File (myPath);
	             checkDB1 = databaseFile.exists();
	    }catch(SQLiteException e){
	        //Database doesn't exist yet.
	        System.out.println("Database doesn't exist");
	    }
	 
	    return checkDB1 ;
	}
	
	Boolean isNotTableEmpty() {

		String countQuery = "SELECT count(*) FROM subCatSSC";
		SQLiteDatabase db = mdb.getWritableDatabase();
		
	    Cursor cursor = db.rawQuery(countQuery, null);
	    // count(*) always returns exactly one row, so moveToFirst succeeds even when the table is
	    // empty and count is 0.
	    cursor.moveToFirst();
	    int count = cursor.getInt(0);
	    cursor.close();
	    Boolean b=false;
	    if (count > 0) {
	    	b=true;
	    }
	    System.out.println(b+" : "+count);
	    return b;
	}
	
	// To show app's FullScreen ad units After Exit
    @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        // super.onBackPressed finishes this screen before the full-screen ad is requested with
	        // it as context.
	        Utils.showFullScreenAd(TrackListActivity_enggk2.this);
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
