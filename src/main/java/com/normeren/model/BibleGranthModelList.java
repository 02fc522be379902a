/*
 * Plain holder for one book row of seven text fields, filled through setters; only id and
 * bookNameHin can be read back.
 */
package com.normeren.model;

/**
 * A book of the Bible, as api/get_bible lists it.
 */
public class BibleGranthModelList {
    private String id;
    private String contId;
    private String contType;
    private String bookNameHin;
    private String bookNameEng;
    /**
     * Held as text like every field here, so nothing checks that the reply's value is numeric.
     */
    private String chapterNo;
    private String verseNo;

    public String getId() {
        return id;
    }

    public String getBookNameHin() {
        return bookNameHin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setContType(String contType) {
        this.contType = contType;
    }

    public void setBookNameHin(String bookNameHin) {
        this.bookNameHin = bookNameHin;
    }

    public void setBookNameEng(String bookNameEng) {
        this.bookNameEng = bookNameEng;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public void setVerseNo(String verseNo) {
        this.verseNo = verseNo;
    }
}
