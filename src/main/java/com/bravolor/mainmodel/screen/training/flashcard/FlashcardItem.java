/*
 * Holds one card's entry id and its answer state, and writes them to a Parcel so that the list of
 * cards can go into a Bundle and be restored. A call to answer sets both flags at once; a card
 * that was never answered keeps positive false.
 */
package com.bravolor.mainmodel.screen.training.flashcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card of a flashcard session: the dictionary entry id and how the user answered it.
 */
public class FlashcardItem implements Parcelable
{
    private final int id;
    private boolean answered;
    private boolean positive;

    public FlashcardItem(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public boolean isAnswered()
    {
        return answered;
    }

    public boolean isPositive()
    {
        return positive;
    }

    /**
     * Marks the card answered; positive when the user knew it.
     */
    public void answer(boolean positive)
    {
        this.answered = true;
        this.positive = positive;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The Parcel constructor reads the fields in this same order, an int and then two bytes;
        // changing one side without the other scrambles the fields.
        dest.writeInt(id);
        dest.writeByte((byte) (answered ? 1 : 0));
        dest.writeByte((byte) (positive ? 1 : 0));
    }

    protected FlashcardItem(Parcel in)
    {
        id = in.readInt();
        // Any non-zero byte reads as true, which matches the 1 written for true.
        answered = in.readByte() != 0;
        positive = in.readByte() != 0;
    }

    public static final Creator<FlashcardItem> CREATOR = new Creator<FlashcardItem>()
    {
        @Override
        public FlashcardItem createFromParcel(Parcel in)
        {
            return new FlashcardItem(in);
        }

        @Override
        public FlashcardItem[] newArray(int size)
        {
            return new FlashcardItem[size];
        }
    };
}
