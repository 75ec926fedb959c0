package com.bravolor.mainmodel.screen.bookmark;

/**
 * A bookmark (a named, coloured list of entries). itemsCount is the number of its entries.
 */
public class Bookmark {

    public int id;
    public String title;
    public int itemsCount;
    public int color;

    public Bookmark() {
    }
}
