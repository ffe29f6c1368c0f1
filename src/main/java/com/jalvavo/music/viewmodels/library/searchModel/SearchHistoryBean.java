package com.jalvavo.music.viewmodels.library.searchModel;

/**
 * A past query, as the search screen's history and chart rows hand it on.
 */
public class SearchHistoryBean {
    public String name;

    public SearchHistoryBean(String name) {
        this.name = name;
    }
}
