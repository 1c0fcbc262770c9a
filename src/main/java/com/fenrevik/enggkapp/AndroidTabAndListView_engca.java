package com.fenrevik.enggkapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import com.fenrevik.enggkapp.helper.AlertDialogManager;
import com.fenrevik.enggkapp.helper.ConnectionDetector;
import com.fenrevik.enggkapp.helper.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: a GK tab and an SSC tab, each listing the categories. When online it downloads
 * them and caches them in mainCat and mainCatSSC; when offline it reads them from that cache.
 */
public class AndroidTabAndListView_engca extends Activity {

	// Progress Dialog
	private ProgressDialog pDialog;
	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	JSONParser jsonParser = new JSONParser();

	private DBhelper mdb = new DBhelper(this);

	// Category list URLs
	private static final String URL_GK = "http://quizapp.example/android/admin/eng_mainCat_GK.php";
	private static final String URL_SSC = "http://quizapp.example/android/admin/eng_mainCat_GK_ssc.php";
	// ALL JSON node names
	private static final String TAG_JSON = "data";
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "name";

	ListView listGK, listSSC;

	/**
	 * Index-aligned like the lists of the subcategory screens: position p of a tab maps to entry
	 * p in that tab's id and name lists.
	 */
	ArrayList<String> gkIdList = new ArrayList<String>();
	ArrayList<String> gkNameList = new ArrayList<String>();
	ArrayList<String> sscIdList = new ArrayList<String>();
	ArrayList<String> sscNameList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		cd = new ConnectionDetector(getApplicationContext());

		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("GK").setIndicator("GK").setContent(R.id.listGK));
		tabHost.addTab(tabHost.newTabSpec("SSC").setIndicator("SSC").setContent(R.id.listSSC));

		listGK = (ListView) findViewById(R.id.listGK);
		listSSC = (ListView) findViewById(R.id.listSSC);
		listGK.setOnItemClickListener(new OpenCategory(TrackListActivity_enggk.class, gkIdList, gkNameList));
		listSSC.setOnItemClickListener(new OpenCategory(TrackListActivity_enggk2.class, sscIdList, sscNameList));

		if (cd.isConnectingToInternet()) {
			new LoadCategories().execute();
		} else if (!showCategories()) {
			// No Internet Connection and nothing cached
			alert.showAlertDialog(AndroidTabAndListView_engca.this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);
		}
	}

	/**
	 * Opens the subcategory list of the category at the clicked position.
	 */
	class OpenCategory implements AdapterView.OnItemClickListener {

		Class<?> screen;
		List<String> idList, nameList;

		OpenCategory(Class<?> screen, List<String> idList, List<String> nameList) {
			this.screen = screen;
			this.idList = idList;
			this.nameList = nameList;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getApplicationContext(), screen);
			intent.putExtra("album_id", idList.get(position));
			intent.putExtra("album_name", nameList.get(position));
			startActivity(intent);
		}
	}

	/**
	 * Background Async Task to download both category lists into the cache
	 * */
	class LoadCategories extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AndroidTabAndListView_engca.this);
			pDialog.setMessage("Loading please wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			cacheCategories(URL_GK, "mainCat");
			cacheCategories(URL_SSC, "mainCatSSC");
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// the list shows the cached rows, downloaded or not
			showCategories();
		}
	}

	/**
	 * Inserts each downloaded category with the server id as its primary key. insert returns -1
	 * instead of throwing on a duplicate id, so rows already cached stay unchanged.
	 */
	void cacheCategories(String url, String table) {
		String json = jsonParser.makeHttpRequest(url, "GET", new ArrayList<NameValuePair>());
		Log.d("Category JSON: ", json);
		try {
			JSONArray categories = new JSONObject(json).getJSONArray(TAG_JSON);
			SQLiteDatabase db = mdb.getWritableDatabase();
			for (int i = 0; i < categories.length(); i++) {
				JSONObject c = categories.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("id", c.getString(TAG_ID));
				values.put("name", c.getString(TAG_NAME).trim());
				db.insert(table, null, values);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills both tabs from the cache. getMainCat and getMainCatSSC replace the same static lists in
	 * DBhelper, so each result is copied before the next call. False when neither has a row.
	 */
	boolean showCategories() {
		gkNameList.addAll(mdb.getMainCat());
		gkIdList.addAll(DBhelper.mainCatId);
		sscNameList.addAll(mdb.getMainCatSSC());
		sscIdList.addAll(DBhelper.mainCatId);

		listGK.setAdapter(adapter(gkIdList, gkNameList));
		listSSC.setAdapter(adapter(sscIdList, sscNameList));
		return !(gkIdList.isEmpty() && sscIdList.isEmpty());
	}

	CustomListViewAdapter adapter(List<String> idList, List<String> nameList) {
		List<RowItem> rowItems = new ArrayList<RowItem>();
		for (int i = 0; i < idList.size(); i++) {
			rowItems.add(new RowItem(idList.get(i), nameList.get(i)));
		}
		return new CustomListViewAdapter(this, R.layout.list_item_albums, rowItems);
	}
}
