package com.fenrevik.enggkapp;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Inflates resourceId, a TextView, for each row and shows the row's title in it.
 */
public class CustomListViewAdapter extends ArrayAdapter<RowItem> {

	public CustomListViewAdapter(Context context, int resourceId, List<RowItem> items) {
		super(context, resourceId, items);
	}
}
