package com.ea.tasbeeh.Utils;

/**
 * Plain holder for one dhikr or name. id can be set but has no getter, and unset fields stay null.
 */
public class TasbeehItem {
    private int id;
    private String title;
    private String pronunciation;
    private String meaning;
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

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
