/*
 * Holds one diary note as a plain Serializable bean, so a whole Note with its Category can be put
 * in an Intent or Bundle as a Serializable extra; getters and setters read and write the fields
 * with no checks.
 */
package app.lanveto.privatdiary.model;

import java.io.Serializable;

/**
 * A diary note. crypted names the editor: "", "0" and "1" plain text, "8" and "9" rich text (HTML).
 * lastEdit is the time of the last save in epoch milliseconds.
 */
public class Note implements Serializable {

    private long id;
    private String tittle = "";
    private String content = "";
    private String crypted = "";
    /**
     * Stays 0 until set, which reads as the epoch start.
     */
    private long lastEdit;
    /**
     * Unlike the string fields, which start as "", category starts as null until setCategory is
     * called, so callers must check it.
     */
    private Category category;
    /**
     * false until setFavourite(true) is called.
     */
    private boolean favourite;

    public Note() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCrypted() {
        return crypted;
    }

    public void setCrypted(String crypted) {
        this.crypted = crypted;
    }

    public long getLastEdit() {
        return lastEdit;
    }

    public void setLastEdit(long lastEdit) {
        this.lastEdit = lastEdit;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
