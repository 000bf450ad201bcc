/*
 * Reads quotes from a prebuilt SQLite database that ships with the app through SQLiteAssetHelper,
 * and turns each row into a Joke. Every query opens a cursor, copies the columns into a new Joke
 * per row and closes the cursor. Text columns are passed through decodeText, because the database
 * stores them shifted. The item queries share rowCounter to number their results, and only
 * getAllJokes resets it. updateSaved writes the saved flag that getSavedJokes filters on.
 */
package com.elsatix.greatwords.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elsatix.greatwords.model.Joke;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;


public class GreatWordsDatabase extends SQLiteAssetHelper {
    public GreatWordsDatabase(Context context) {
        super(context, "great_words.db", null, 1);
    }
    /**
     * Running display number given to each item built by the item queries. It persists across
     * calls on the same instance, and only getAllJokes resets it to 1. For example, a first
     * getRandomJokes call numbers its 50 items 1 to 50, so a following getSavedJokes starts at 51.
     */
    int rowCounter = 1;

    /**
     * Returns one Joke per distinct author, because of the group by, and fills only the author
     * fields.
     */
    public ArrayList<Joke> getAuthors() {
        ArrayList<Joke> authorlist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT author FROM items group by author", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Joke joke = new Joke();
                // The decoded name is for display, while authorId keeps the raw stored value. That
                // raw value is what getJokesByAuthor must receive, since its query compares
                // against the stored column.
                joke.setAuthor(decodeText(cursor.getString(cursor.getColumnIndex("author"))));
                joke.setAuthorId(cursor.getString(cursor.getColumnIndex("author")));
                authorlist.add(joke);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return authorlist;
    }


    /**
     * Matches the stored, still-encoded author column, so pass authorId from getAuthors rather
     * than the decoded name. A null argument becomes the string "null" through String.valueOf.
     */
    public ArrayList<Joke> getJokesByAuthor(String authorname) {
        ArrayList<Joke> jokeList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM items where author = ?", new String[]{String.valueOf(authorname)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Joke joke = new Joke();
                joke.setId(cursor.getInt(cursor.getColumnIndex("item_id")));
                joke.setText(decodeText(cursor.getString(cursor.getColumnIndex("item_txt"))));
                joke.setAuthor(decodeText(cursor.getString(cursor.getColumnIndex("author"))));
                joke.setSaved(cursor.getInt(cursor.getColumnIndex("saved")));
                // Continues from wherever the previous query left rowCounter, so numbering does
                // not restart at 1 here.
                joke.setNumber(rowCounter);
                rowCounter++;
                jokeList.add(joke);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return jokeList;
    }

    /**
     * Selects rows whose saved column equals 1, the value JokeAdapter treats as saved.
     */
    public ArrayList<Joke> getSavedJokes() {
        ArrayList<Joke> jokelist = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * from items WHERE saved = ?", new String[]{String.valueOf(1)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Joke joke = new Joke();
                joke.setId(cursor.getInt(cursor.getColumnIndex("item_id")));
                joke.setText(decodeText(cursor.getString(cursor.getColumnIndex("item_txt"))));
                joke.setAuthor(decodeText(cursor.getString(cursor.getColumnIndex("author"))));
                joke.setSaved(cursor.getInt(cursor.getColumnIndex("saved")));
                joke.setNumber(rowCounter);
                rowCounter++;
                jokelist.add(joke);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return jokelist;
    }

    public ArrayList<Joke> getJokesByCategory(Integer cat_id) {
        ArrayList<Joke> jokeList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Sorting is on the stored, encoded item_txt, not on the decoded text.
        Cursor cursor = db.rawQuery("SELECT * from items WHERE cat_id = ? order by item_txt", new String[]{String.valueOf(cat_id)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Joke joke = new Joke();
                joke.setId(cursor.getInt(cursor.getColumnIndex("item_id")));
                joke.setText(decodeText(cursor.getString(cursor.getColumnIndex("item_txt"))));
                joke.setAuthor(decodeText(cursor.getString(cursor.getColumnIndex("author"))));
                joke.setSaved(cursor.getInt(cursor.getColumnIndex("saved")));
                joke.setNumber(rowCounter);
                rowCounter++;
                jokeList.add(joke);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return jokeList;
    }


    /**
     * Reuses Joke as a plain carrier for category rows: id, decoded name and image string. The
     * image string is not decoded. Rows come in the order of the order_t column.
     */
    public ArrayList<Joke> getCategories() {
        ArrayList<Joke> categoryList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * from category order by order_t", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Joke joke = new Joke();
                joke.setCategoryId(cursor.getInt(cursor.getColumnIndex("cat_id")));
                joke.setTitle(decodeText(cursor.getString(cursor.getColumnIndex("cat_name"))));
                joke.setImage(cursor.getString(cursor.getColumnIndex("img")));
                categoryList.add(joke);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return categoryList;
    }


    public ArrayList<Joke> getRandomJokes() {
        ArrayList<Joke> jokeList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // SQLite shuffles the whole table on each call and keeps at most 50 rows, so repeated
        // calls give different lists.
        Cursor cursor = db.rawQuery("SELECT * FROM items ORDER BY RANDOM() LIMIT 50", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Joke joke = new Joke();
                joke.setId(cursor.getInt(cursor.getColumnIndex("item_id")));
                joke.setText(decodeText(cursor.getString(cursor.getColumnIndex("item_txt"))));
                joke.setAuthor(decodeText(cursor.getString(cursor.getColumnIndex("author"))));
                joke.setSaved(cursor.getInt(cursor.getColumnIndex("saved")));
                joke.setNumber(rowCounter);
                rowCounter++;
                jokeList.add(joke);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return jokeList;
    }

    public ArrayList<Joke> getAllJokes() {
        ArrayList<Joke> jokelist = new ArrayList<>();
        // Resetting first makes the numbers run 1, 2, 3 and so on in the text-sorted order, one
        // more than each list index.
        rowCounter = 1;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * from items order by item_txt", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Joke joke = new Joke();
                joke.setId(cursor.getInt(cursor.getColumnIndex("item_id")));
                joke.setText(decodeText(cursor.getString(cursor.getColumnIndex("item_txt"))));
                joke.setAuthor(decodeText(cursor.getString(cursor.getColumnIndex("author"))));
                joke.setSaved(cursor.getInt(cursor.getColumnIndex("saved")));
                joke.setNumber(rowCounter);
                rowCounter++;
                jokelist.add(joke);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return jokelist;
    }

    // Undoes the character shift applied to the texts stored in the database
    public static String decodeText(String text) {
        StringBuffer s = new StringBuffer(text);
        char[] named = s.reverse().toString().toCharArray();

        for (int i = 0; i < named.length; i++) {
            char checkedChar = (char) (named[i] - 1907);
            named[i] = checkedChar;
        }
        return new StringBuffer(String.valueOf(named)).reverse().toString();
    }

    /**
     * Sets the saved column of the row whose item_id equals the joke's id, so getId() must not be
     * null. The Joke object's own saved value is not changed here.
     */
    public void updateSaved(Joke joke, Integer saved) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues contValues = new ContentValues();
        contValues.put("saved", saved);
        db.update("items", contValues, "item_id=?", new String[]{joke.getId().toString()});
    }
}
