/*
 * Plain mutable holder that carries one list row between the database reader and the list screens,
 * with a getter and setter for each field and no logic of its own. The same class serves quote,
 * author and category rows, so each kind fills only its own fields and leaves the rest at null or
 * 0.
 */
package com.elsatix.greatwords.model;

/**
 * One row of a list: a quote (id, text, author, saved flag, display number), an author entry
 * (name and stored key), or a category (id, title, image name).
 */
public class Joke {
    /**
     * Boxed, so a row whose id was never set returns null rather than 0.
     */
    private Integer id;
    private String text;
    private String author;
    /**
     * Holds the name in its stored form, each character raised by 1907, and getAuthor holds the
     * readable name; the author lookup is passed this stored form.
     */
    private String authorId;
    /**
     * Kept as an int rather than a boolean.
     */
    private int saved;
    /**
     * The display number is set by the database reader from a counter, not taken from a table, so
     * it depends on the order of reads.
     */
    private int number;
    private int categoryId;
    private String title;
    private String image;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public int getSaved() {
        return saved;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
