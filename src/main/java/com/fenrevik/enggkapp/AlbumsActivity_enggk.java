package com.fenrevik.enggkapp;

import android.content.SharedPreferences;

/**
 * Holds the sound setting that both quiz screens share.
 */
public class AlbumsActivity_enggk {

	static SharedPreferences settings;
}
