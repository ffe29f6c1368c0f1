package com.jalvavo.music.models.beans;

/**
 * A row of the local part of the search results: a match of the library search, or its section
 * title. searchResultType is the row's view type in SearchResultsAdapter (1000 a match, 1001 the
 * title).
 */
public class SearchResultBean {
    public String title;
    public String subtitle;
    public String description;
    public long id;
    /** 0 for a song, as in SearchDataObtain.SearchResult. */
    public int type;
    public int searchResultType;

    public SearchResultBean(String title, String subtitle, String description, long id, int type, int searchResultType) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.id = id;
        this.type = type;
        this.searchResultType = searchResultType;
    }

    public boolean isMusic() {
        return type == 0;
    }
}
