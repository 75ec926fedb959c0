package com.bravolor.mainmodel.helper;

import java.util.List;

/**
 * Search sources that shape the queries built by Helper.getQuery_v2 and Helper.getQueryFts3_v2.
 */
public class WordGenerator {

    public enum SOURCE_TYPE {
        FILTER
    }

    /**
     * A search source, equal to any other source of the same type, so a list can be searched
     * with indexOf(new SourceItem(type)).
     */
    public static class SourceItem {
        final SOURCE_TYPE type;

        public SourceItem(SOURCE_TYPE type) {
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SourceItem)) return false;
            return type == ((SourceItem) o).type;
        }

        @Override
        public int hashCode() {
            return type == null ? 0 : type.hashCode();
        }
    }

    /**
     * Filter source: where in a title the search term must match.
     */
    public static class FilterSourceItem extends SourceItem {
        public SearchSourceGenerator.MATCH_CRITERIA_TYPE matchCriteriaType;

        public FilterSourceItem(SearchSourceGenerator.MATCH_CRITERIA_TYPE matchCriteriaType) {
            super(SOURCE_TYPE.FILTER);
            this.matchCriteriaType = matchCriteriaType;
        }
    }

    public static class SearchSourceGenerator {

        public enum MATCH_CRITERIA_TYPE {
            START_WITH, END_WITH
        }

        /**
         * The active search sources; null until a caller sets them.
         */
        public static List<SourceItem> sourceItems;
    }
}
