/*
 * Expects an empty string for the missing.php page, which is what makeHttpRequest returns when the
 * request fails, so the caller does not see an exception.
 */
package com.fenrevik.enggkapp;

import static com.fenrevik.enggkapp.TestSupport.online;
import static org.junit.Assert.assertEquals;

import com.fenrevik.enggkapp.helper.JSONParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

	@Test
	public void aFailedRequestGivesAnEmptyAnswer() throws Exception {
		online();
		assertEquals("", new JSONParser().makeHttpRequest("http://quizapp.example/android/admin/missing.php",
				"GET", new ArrayList<NameValuePair>()));
	}
}
