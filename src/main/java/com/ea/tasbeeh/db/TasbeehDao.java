/*
 * Wraps the tasbeehs table with create, read, update and delete calls. openReadable or
 * openWritable must be called first to set db, which every query method uses, and close releases
 * it through the helper. fromCursor turns rows into Tasbeeh objects, and its column indexes follow
 * the columns array.
 */
package com.ea.tasbeeh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TasbeehDao {

	private DatabaseHelper helper;
	private SQLiteDatabase db;
	
	/**
	 * Order matters: fromCursor reads id, title, value and limit by indexes 0 to 3.
	 */
	private String[] columns={	"col_id",
								"col_title",
								"col_value",
								"col_limit"
							 };


	public TasbeehDao(Context context)
	{
		helper=new DatabaseHelper(context);
	}

	public int updateValue(long id, String value)
	{
		ContentValues cv=new ContentValues();
		cv.put("col_value",value);
		// Returns the number of rows changed, which is 0 when no row has that id.
		return db.update(
				"tasbeehs",
				cv,
				"col_id = "+id,
				null);
	}


	private Tasbeeh fromCursor(Cursor cursor)
	{
		Tasbeeh tasbeeh			=new Tasbeeh();
		tasbeeh.setId			(cursor.getLong(0));
		tasbeeh.setTitle		(cursor.getString(1));
		tasbeeh.setValue    	(cursor.getString(2));
		tasbeeh.setLimit		(cursor.getString(3));
		return tasbeeh;
	}
	
	public Tasbeeh insert(String title, String value, String limit)
	{
		ContentValues cv=new ContentValues();
		cv.put("col_title", title);
		cv.put("col_value", value);
		cv.put("col_limit", limit);
		// The new row is read back by its generated id, so the returned Tasbeeh carries that id.
		long id=db.insert("tasbeehs", null, cv);
		
		Cursor cursor=db.query("tasbeehs", columns, 
								"col_id = "+id, 
								null, null, null, null);
		cursor.moveToFirst();
		Tasbeeh tasbeeh=fromCursor(cursor);
		cursor.close();
		
		return tasbeeh;
	}
	
	public void openReadable()
	{
		db=helper.getReadableDatabase();
	}
	public void openWritable()
	{
		db=helper.getWritableDatabase();
	}
	
	
	public void close()
	{
		helper.close();
	}
	
	public void delete(Tasbeeh tasbeeh) 
    {
		long id	=	tasbeeh.getId();
        db.delete(	"tasbeehs",
        			"col_id = " + id, 
        			null);
    }
	
	public List<Tasbeeh> getAll()
	{
		List<Tasbeeh> items=new ArrayList<Tasbeeh>();
		
		Cursor cursor=db.query("tasbeehs", columns, null, null, null, null, null);
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast())
		{
			Tasbeeh tasbeeh=fromCursor(cursor);
			items.add(tasbeeh);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return items;
	}

	// resets every counter to zero; returns true if any row existed
	public boolean clearAll()
	{
		boolean val=false;

		Cursor cursor=db.query("tasbeehs", columns, null, null, null, null, null);
		cursor.moveToFirst();

		while(!cursor.isAfterLast())
		{
			Tasbeeh tasbeeh=fromCursor(cursor);
			updateValue(tasbeeh.getId(),"0");
			cursor.moveToNext();
			val=true;
		}

		cursor.close();
		return val;
	}

	public boolean isEmpty()
	{
		boolean empty=true;

		// Fetches every row only to count them; any count above zero means the table is not empty.
		Cursor cursor=db.rawQuery("SELECT * FROM tasbeehs",null);

		if(cursor.getCount() > 0)
		{
			empty=false;
		}
		cursor.close();

		return empty;
	}
}
