package com.jalvavo.music.models.beans;

import android.databinding.BaseObservable;

public class TitleBean extends BaseObservable {
    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * Bound views refresh only through this setter; assigning the field directly notifies nobody.
     */
    public void setTitle(String title) {
        this.title = title;
        // notify bound views through the generated property id
        notifyPropertyChanged(36);
    }
}
