/*
 * Opens the app's SQLite file, creates its eight tables, and reads rows from them into static
 * lists that callers read after each query. Each table has an SSC twin with identical columns, and
 * every read method has a matching SSC variant. The query methods replace the static lists with
 * fresh ones, fill them in step row by row, and return one of them. The other lists stay in the
 * static fields, so a caller must run the query first and read the fields afterwards, before
 * another query replaces them. On a version change every table is dropped and recreated empty.
 */
package com.fenrevik.enggkapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBhelper extends SQLiteOpenHelper 
{
	static List<String> id = new ArrayList<String>();
	static HashMap<String,String> map;
	/**
	 * Parallel lists shared by all instances: after a query, index i in each list that query
	 * filled refers to the same row. The subcategory screen copies these and then clears them.
	 */
	static ArrayList<String>mainCatId,subCatId,mainCatName,questionId,question,answer,opt1,opt2,opt3,opt4;
	static int count;
	
	
	public DBhelper(Context context) 
	{
		// The file name and version 3 fix which database is opened; onUpgrade runs when the stored
		// version is older than 3. The subcategory screen builds the same file name to test
		// whether the file exists, so the two must stay equal.
		super(context, "EngQuizDB.db", null, 3);
		System.out.println("EngQuizDB.db  created...");
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Ids are integer primary keys, while mainId and subId are stored as TEXT, matching the
		// string arguments the read methods bind.
		db.execSQL("create table mainCat ( id integer primary key, name TEXT);");
		db.execSQL("create table mainCatSSC ( id integer primary key, name TEXT);");

		db.execSQL("create table subCat ( id integer primary key, mainId TEXT, name text);");
		db.execSQL("create table subCatSSC ( id integer primary key, mainId TEXT, name text);");

		db.execSQL("create table contents ( id integer primary key , mainId TEXT, subId text, contents text);");	
		db.execSQL("create table contentsSSC ( id integer primary key , mainId TEXT, subId text, contents text);");	

		db.execSQL("create table eng_quiz ( id integer primary key , mainId TEXT, subId text, question text, answer text, opt_a text, opt_b text, opt_c text, opt_d text, solution text);");
		db.execSQL("create table eng_quizSSC ( id integer primary key , mainId TEXT, subId text, question text, answer text, opt_a text, opt_b text, opt_c text, opt_d text, solution text);");

		System.out.println("ONCREATE...");
	}


	public void getAllValue()
	{	
		// replaces the static id list with the ids of all quiz rows
		id.clear();
		SQLiteDatabase db = this.getWritableDatabase();
		// Column 0 of eng_quiz is the id column.
		Cursor cursor = db.rawQuery("SELECT  * FROM eng_quiz", null);

		if (cursor.moveToFirst()) 
		{
			do 
			{
				id.add(cursor.getString(0));
				System.out.println(cursor.getString(0));	
			}while(cursor.moveToNext());
		}		
		cursor.close();
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Dropping all eight tables before onCreate discards every stored row, so after an upgrade
		// every read returns empty lists until data is inserted again.
		db.execSQL("DROP TABLE IF EXISTS mainCat");
		db.execSQL("DROP TABLE IF EXISTS mainCatSSC");
		db.execSQL("DROP TABLE IF EXISTS subCat");
		db.execSQL("DROP TABLE IF EXISTS subCatSSC");
		db.execSQL("DROP TABLE IF EXISTS contents");
		db.execSQL("DROP TABLE IF EXISTS contentsSSC");
		db.execSQL("DROP TABLE IF EXISTS eng_quiz");
		db.execSQL("DROP TABLE IF EXISTS eng_quizSSC");
		onCreate(db);
	}

	public ArrayList<String> getMainCat()
	{	
		// Both lists are replaced rather than cleared, so a list returned by an earlier call keeps
		// its contents. Column 0 is the id and column 1 the name; an empty table leaves both lists
		// empty.
		mainCatId = new ArrayList<String>();
		mainCatName = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT  * FROM mainCat", null);

		if (cursor.moveToFirst()) 
		{
			do 
			{
				mainCatId.add(cursor.getString(0));
				mainCatName.add(cursor.getString(1));
			}while(cursor.moveToNext());
		}		
		cursor.close();
		return mainCatName;
	}
	/**
	 * Same as getMainCat but reads mainCatSSC.
	 */
	public ArrayList<String> getMainCatSSC()
	{	
		mainCatId = new ArrayList<String>();
		mainCatName = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT  * FROM mainCatSSC", null);

		if (cursor.moveToFirst()) 
		{
			do 
			{
				mainCatId.add(cursor.getString(0));
				mainCatName.add(cursor.getString(1));
			}while(cursor.moveToNext());
		}		
		cursor.close();
		return mainCatName;
	}


	public ArrayList<String>  getSubCat(String main_id)
	{			
		mainCatId = new ArrayList<String>();
		subCatId = new ArrayList<String>();
		mainCatName = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();
		// Rows come back with id in column 0, mainId in 1 and name in 2, which land in subCatId,
		// mainCatId and mainCatName at the same index. String.valueOf turns a null id into the
		// text "null", which is then bound as the match value.
		Cursor cursor = db.rawQuery("SELECT  * FROM subCat WHERE mainId=?", new String[] { String.valueOf(main_id) });

		if (cursor.moveToFirst()) 
		{
			do 
			{
				mainCatId.add(cursor.getString(1));
				subCatId.add(cursor.getString(0));
				mainCatName.add(cursor.getString(2));
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		// Only the names are returned; callers that need ids read the static subCatId and
		// mainCatId lists filled above.
		return mainCatName;
	}

	public ArrayList<String>  getSubCatSSC(String main_id)
	{		
		mainCatId = new ArrayList<String>();
		subCatId = new ArrayList<String>();
		mainCatName = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT  * FROM subCatSSC WHERE mainId=?", new String[] { String.valueOf(main_id) });

		if (cursor.moveToFirst()) 
		{
			do 
			{
				mainCatId.add(cursor.getString(1));
				subCatId.add(cursor.getString(0));
				mainCatName.add(cursor.getString(2));
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		return mainCatName;
	}


	public ArrayList<String>  getContents(String sub_id)
	{			
		// Only the contents column (index 3) is collected; the two id lists are reset and stay
		// empty after this call.
		mainCatId = new ArrayList<String>();
		subCatId = new ArrayList<String>();
		mainCatName = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT  * FROM contents WHERE subId=?", new String[] { String.valueOf(sub_id) });

		if (cursor.moveToFirst()) 
		{
			do 
			{
				mainCatName.add(cursor.getString(3));

			}
			while(cursor.moveToNext());
		}
		cursor.close();
		return mainCatName;
	}

	public ArrayList<String>  getQuiz(String sub_id)
	{				
		System.out.println("--->>> "+sub_id);

		questionId = new ArrayList<String>();
		question = new ArrayList<String>();
		answer = new ArrayList<String>();

		opt1 = new ArrayList<String>();
		opt2 = new ArrayList<String>();
		opt3 = new ArrayList<String>();
		opt4 = new ArrayList<String>();


		SQLiteDatabase db = this.getWritableDatabase();


		// Columns 4 to 8 hold the answer and the four options; the solution column is not read.
		// With no matching row all seven lists are empty.
		Cursor cursor = db.rawQuery("SELECT  * FROM eng_quiz WHERE subId=?", new String[] { String.valueOf(sub_id) });

		if (cursor.moveToFirst()) 
		{
			do 
			{
				questionId.add(cursor.getString(0));
				question.add(cursor.getString(3));			
				answer.add(cursor.getString(4));
				opt1.add(cursor.getString(5));
				opt2.add(cursor.getString(6));
				opt3.add(cursor.getString(7));
				opt4.add(cursor.getString(8));

			}
			while(cursor.moveToNext());
		}
		cursor.close();
		// Returns the id list; the question, answer and option lists at the same index belong to
		// that id.
		return questionId;
	}
	public ArrayList<String>  getQuizSSC(String sub_id)
	{				
		System.out.println("--->>> "+sub_id);

		questionId = new ArrayList<String>();
		question = new ArrayList<String>();
		answer = new ArrayList<String>();

		opt1 = new ArrayList<String>();
		opt2 = new ArrayList<String>();
		opt3 = new ArrayList<String>();
		opt4 = new ArrayList<String>();


		SQLiteDatabase db = this.getWritableDatabase();


		// Same column layout as eng_quiz, so the same indexes apply.
		Cursor cursor = db.rawQuery("SELECT  * FROM eng_quizSSC WHERE subId=?", new String[] { String.valueOf(sub_id) });

		if (cursor.moveToFirst()) 
		{
			do 
			{
				questionId.add(cursor.getString(0));
				question.add(cursor.getString(3));			
				answer.add(cursor.getString(4));
				opt1.add(cursor.getString(5));
				opt2.add(cursor.getString(6));
				opt3.add(cursor.getString(7));
				opt4.add(cursor.getString(8));

			}
			while(cursor.moveToNext());
		}
		cursor.close();
		return questionId;
	}

}
