package com.ea.tasbeeh.Utils;

/**
 * Plain holder with value and limit kept as strings. id can be set but has no getter, and unset
 * fields stay null.
 */
public class TasbeehItem {
    private int id;
    private String title;
    private String value;
    private String limit;
    private String note;

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
