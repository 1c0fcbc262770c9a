package com.fenrevik.enggkapp;

/**
 * One list row: a category or subcategory id and the title shown for it.
 */
public class RowItem {

	private String id;
	private String title;

	public RowItem(String id, String title) {
		this.id = id;
		this.title = title;
	}

	/**
	 * CustomListViewAdapter shows this text in the row.
	 */
	@Override
	public String toString() {
		return title;
	}
}
