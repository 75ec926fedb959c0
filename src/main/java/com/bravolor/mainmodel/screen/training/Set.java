/*
 * Describes a word set for the training games: its type, source, difficulty, order, size, which
 * side is shown first, language and automatic speech. The subclasses add data for particular
 * sources: bookmark ids, category ids, a history range, or a quiz flag. loadFromBundle rebuilds a
 * set from Bundle keys, choosing the subclass from the type and source. Parcelling writes the base
 * fields in a fixed order that the Parcel constructor reads back in the same order. Each subclass
 * appends its own fields after the base ones, so the write and read sequences must stay aligned.
 */
package com.bravolor.mainmodel.screen.training;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for creating set which is used in Flashcard game, Quiz game, ...
 */
public class Set implements Parcelable
{
    /**
     * Values for difficultyLevel. A set with no stored level reads back as 0, which is MIXED.
     */
    public static final int DIFFICULTY_LEVEL_MIXED  = 0;
    public static final int DIFFICULTY_LEVEL_EASY   = 1;
    public static final int DIFFICULTY_LEVEL_NORMAL = 2;
    public static final int DIFFICULTY_LEVEL_HARD   = 3;

    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_STATIC = 2;

    /**
     * Values for source. All four are negative.
     */
    public static final int SOURCE_FAVORITE             = -1;
    public static final int SOURCE_BOOKMARK             = -2;
    public static final int SOURCE_HISTORY              = -3;
    public static final int SOURCE_RANDOM               = -4;

    public static final int SHOW_FIRST_TITLE = 1;
    public static final int SHOW_FIRST_DESCRIPTION = 2;

    /**
     * Values for order. The default 0 is top-down.
     */
    public static final int ORDER_TOP_DOWN      = 0;
    public static final int ORDER_RANDOM        = 1;
    public static final int ORDER_ALPHABETICALLY= 2;

    public int type;
    public int difficultyLevel;
    public int source;
    public int order;
    public int showFirst;
    public int count;
    public int language;
    public boolean automaticallyTTS;
    private String title;

    /**
     * Extra key-value data carried with the set and parcelled with it. The copy constructor shares
     * this same Bundle object instead of copying it.
     */
    private Bundle variableBundle;

    public Set(int type, int source)
    {
        this.type = type;
        this.source = source;
        variableBundle = new Bundle();
    }

    public Set()
    {
        variableBundle = new Bundle();
    }

    /**
     * Reads the common keys, which default to 0, false or null when absent. A dynamic set whose
     * source is history, bookmark or random becomes the matching subclass with its extra keys;
     * every other combination becomes a plain Set.
     */
    public static Set loadFromBundle(Bundle bundle)
    {
        int type = bundle.getInt("type");
        int difficulty_level = bundle.getInt("difficulty_level");
        int source = bundle.getInt("source");
        int order = bundle.getInt("order");
        int count = bundle.getInt("count");
        String title = bundle.getString("title");
        boolean automatically_tts = bundle.getBoolean("automatically_tts");

        Set set = null;
        if (type == TYPE_DYNAMIC)
        {
            if (source == Set.SOURCE_HISTORY)
            {
                set = new HistorySet(type, source);
                ((HistorySet) set).historyType = bundle.getInt("history_type");
                ((HistorySet) set).timeInterval = bundle.getInt("history_time_interval");
            }
            else if (source == Set.SOURCE_BOOKMARK)
            {
                set = new BookmarkSet(type, source);
                ((BookmarkSet) set).bookmarks = new ArrayList<>();

                // Bookmark ids are stored as "bookmark_0" up to "bookmark_" + (count - 1). For
                // example, a count of 3 reads bookmark_0, bookmark_1 and bookmark_2. A missing
                // count leaves an empty list.
                int bookmarkCount = bundle.getInt("bookmark_count", 0);
                if (bookmarkCount > 0)
                {
                    for (int i = 0; i < bookmarkCount; i++)
                    {
                        ((BookmarkSet) set).addBookmarkId(bundle.getInt("bookmark_" + i));
                    }
                }
            }
            else if (source == SOURCE_RANDOM)
            {
                // When no "language" key exists, this set's language defaults to 2.
                set = new RandomSet(type, source);
                ((RandomSet) set).language = bundle.getInt("language", 2);
            }
        }

        // Favourite, static and any other sources end up here as a plain Set.
        if (set == null)
        {
            set = new Set(type, source);
        }

        // These setters apply to whichever class was chosen above. showFirst is never read from
        // the bundle, and neither is language for anything other than a random set.
        set.setOrder(order);
        set.setCount(count);
        set.setDifficultyLevel(difficulty_level);
        set.setAutomaticallyTTS(automatically_tts);
        set.setTitle(title);

        return set;
    }

    public int getDifficultyLevel()
    {
        return difficultyLevel;
    }

    public int getShowFirst()
    {
        return showFirst;
    }

    public int getSource()
    {
        return source;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }

    public Bundle getVariableBundle()
    {
        return variableBundle;
    }

    public boolean isAutomaticallyTTSEnabled()
    {
        return automaticallyTTS;
    }

    public void setAutomaticallyTTS(boolean automaticallyTTS)
    {
        this.automaticallyTTS = automaticallyTTS;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setDifficultyLevel(int difficultyLevel)
    {
        this.difficultyLevel = difficultyLevel;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setShowFirst(int showFirst)
    {
        this.showFirst = showFirst;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order is type, difficulty, source, order, showFirst, count, the speech flag as a
     * byte, title, bundle, language. Set(Parcel) must read in exactly this order, and subclasses
     * write their own fields only after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(type);
        dest.writeInt(difficultyLevel);
        dest.writeInt(source);
        dest.writeInt(order);
        dest.writeInt(showFirst);
        dest.writeInt(count);
        dest.writeByte((byte) (automaticallyTTS ? 1 : 0));
        dest.writeString(title);
        dest.writeBundle(variableBundle);
        dest.writeInt(language);
    }

    /**
     * Rebuilds a plain Set. The subclasses declare their own CREATOR so that their extra fields
     * are read back.
     */
    public static final Creator<Set> CREATOR = new Creator<Set>()
    {
        @Override
        public Set createFromParcel(Parcel in)
        {
            return new Set(in);
        }

        @Override
        public Set[] newArray(int size)
        {
            return new Set[size];
        }
    };

    /**
     * Copies only the base fields, so subclass constructors built on it start with their own
     * fields unset. For example, bookmarks stays null.
     */
    public Set(Set set)
    {
        this.type = set.type;
        this.difficultyLevel = set.difficultyLevel;
        this.source = set.source;
        this.order = set.order;
        this.count = set.count;
        this.automaticallyTTS = set.automaticallyTTS;
        this.title = set.title;
        this.variableBundle = set.variableBundle;
        this.showFirst = set.showFirst;
        this.language = set.language;
    }

    protected Set(Parcel in)
    {
        type = in.readInt();
        difficultyLevel = in.readInt();
        source = in.readInt();
        order = in.readInt();
        showFirst = in.readInt();
        count = in.readInt();
        automaticallyTTS = in.readByte() != 0;
        title = in.readString();
        variableBundle = in.readBundle();
        language = in.readInt();
    }

    /**
     * Holds the ids of the bookmarks the set draws from.
     */
    public static class BookmarkSet extends Set
    {
        public List<Integer> bookmarks;

        public BookmarkSet(Set set)
        {
            super(set);
        }

        public BookmarkSet()
        {
            super();
            this.type = TYPE_DYNAMIC;
            this.source = SOURCE_BOOKMARK;
        }

        public BookmarkSet(int type, int source)
        {
            super(type, source);
        }

        /**
         * Creates the list on first use, so ids can be added to a set built without one.
         */
        public void addBookmarkId(int id)
        {
            if (bookmarks == null)
            {
                bookmarks = new ArrayList<>();
            }

            bookmarks.add(id);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // The bookmark list follows the base fields, matching the read order in the Parcel
            // constructor.
            super.writeToParcel(dest, flags);
            dest.writeList(bookmarks);
        }

        public static final Creator<BookmarkSet> CREATOR = new Creator<BookmarkSet>()
        {
            @Override
            public BookmarkSet createFromParcel(Parcel in)
            {
                return new BookmarkSet(in);
            }

            @Override
            public BookmarkSet[] newArray(int size)
            {
                return new BookmarkSet[size];
            }
        };

        protected BookmarkSet(Parcel in)
        {
            super(in);
            bookmarks = new ArrayList<>();
            // After unparcelling, bookmarks is always a list, empty when null was written.
            in.readList(bookmarks, null);
        }
    }

    /**
     * Only fixes the type and source; it adds no fields of its own.
     */
    public static class FavoriteSet extends Set
    {
        public FavoriteSet()
        {
            super();
            this.type = TYPE_DYNAMIC;
            this.source = SOURCE_FAVORITE;
        }
    }

    /**
     * Holds the category ids the set picks from, created on the first addCategoryId.
     */
    public static class RandomSet extends Set
    {
        public List<Integer> categories;

        public RandomSet()
        {
            super();
            this.type = TYPE_DYNAMIC;
            this.source = SOURCE_RANDOM;
        }

        public RandomSet(Set set)
        {
            super(set);
        }

        public RandomSet(int type, int source)
        {
            super(type, source);
        }

        public void addCategoryId(int categoryId)
        {
            if (categories == null)
            {
                categories = new ArrayList<>();
            }

            categories.add(categoryId);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            // Written after the base fields and read back into a fresh list, so categories is
            // non-null after unparcelling.
            dest.writeList(categories);
        }

        public static final Creator<RandomSet> CREATOR = new Creator<RandomSet>()
        {
            @Override
            public RandomSet createFromParcel(Parcel in)
            {
                return new RandomSet(in);
            }

            @Override
            public RandomSet[] newArray(int size)
            {
                return new RandomSet[size];
            }
        };

        protected RandomSet(Parcel in)
        {
            super(in);

            categories = new ArrayList<>();
            in.readList(categories, null);
        }
    }

    /**
     * The TYPE_ constants here are values for historyType, not for the base type field.
     */
    public static class HistorySet extends Set
    {
        public static final int TYPE_DAY                = 1;
        public static final int TYPE_WEEK               = 2;
        public static final int TYPE_MONTH              = 3;
        public static final int TYPE_ALL                = 4;

        public int historyType;
        public int timeInterval;

        public HistorySet()
        {
            super();
            this.type = TYPE_DYNAMIC;
            this.source = SOURCE_HISTORY;
        }

        public HistorySet(int type, int source)
        {
            super(type, source);
        }

        public HistorySet(Set set)
        {
            super(set);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // historyType and then timeInterval follow the base fields, in the same order the
            // Parcel constructor reads them.
            super.writeToParcel(dest, flags);

            dest.writeInt(historyType);
            dest.writeInt(timeInterval);
        }

        public static final Creator<HistorySet> CREATOR = new Creator<HistorySet>()
        {
            @Override
            public HistorySet createFromParcel(Parcel in)
            {
                return new HistorySet(in);
            }

            @Override
            public HistorySet[] newArray(int size)
            {
                return new HistorySet[size];
            }
        };

        protected HistorySet(Parcel in)
        {
            super(in);

            historyType = in.readInt();
            timeInterval = in.readInt();
        }
    }

    /**
     * Adds autoNextQuestion, written as one byte after the base fields, where 1 means true. It can
     * only be built from a Parcel.
     */
    public static class QuizSet extends Set
    {
        public boolean autoNextQuestion;

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);

            dest.writeByte((byte) (this.autoNextQuestion ? 1 : 0));
        }

        public static final Creator<QuizSet> CREATOR = new Creator<QuizSet>()
        {
            @Override
            public QuizSet createFromParcel(Parcel in)
            {
                return new QuizSet(in);
            }

            @Override
            public QuizSet[] newArray(int size)
            {
                return new QuizSet[size];
            }
        };

        protected QuizSet(Parcel in)
        {
            super(in);

            this.autoNextQuestion = in.readByte() != 0;
        }
    }
}
