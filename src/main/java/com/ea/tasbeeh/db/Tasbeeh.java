/*
 * Holds one row of the tasbeehs table; value and limit stay strings as stored, and toString yields
 * the title.
 */
package com.ea.tasbeeh.db;

public class Tasbeeh {

	private long id;
	private String title;
	private String value;
	private String limit;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setTitle(String val) {
		title=val;
	}
	public String getTitle() {
		return title;
	}
	public void setValue(String val) {
		value=val;
	}
	public String getValue() {
		return value;
	}

	public void setLimit(String val) {
		limit=val;
	}
	public String getLimit() {
		return limit;
	}
	
	@Override
	public String toString() {
		return title;
	}
}
