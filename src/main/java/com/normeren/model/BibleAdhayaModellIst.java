/*
 * Plain holder for one chapter row with the same nine text fields as the verse holder; callers set
 * each field through its setter and can read back only bookId and chapterNo.
 */
package com.normeren.model;

/**
 * A chapter of a book, as api/bible_chapter_by_bookid lists it.
 */
public class BibleAdhayaModellIst {
    private String id;
    private String verseId;
    private String vid;
    private String bookNameHin;
    private String bookNameEng;
    private String bookId;
    /**
     * Kept as text like every field here; compare numerically only after parsing, since "12" comes
     * before "9" as a string.
     */
    private String chapterNo;
    private String verseNo;
    private String verses;

    public String getBookId() {
        return bookId;
    }

    public String getChapterNo() {
        return chapterNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVerseId(String verseId) {
        this.verseId = verseId;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setBookNameHin(String bookNameHin) {
        this.bookNameHin = bookNameHin;
    }

    public void setBookNameEng(String bookNameEng) {
        this.bookNameEng = bookNameEng;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public void setVerseNo(String verseNo) {
        this.verseNo = verseNo;
    }

    public void setVerses(String verses) {
        this.verses = verses;
    }
}
