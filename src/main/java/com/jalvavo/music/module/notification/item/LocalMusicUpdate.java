/*
 * Defines a priority notification shown once after the local music flag in preferences is set;
 * tapping it opens the home screen.
 */
package com.jalvavo.music.module.notification.item;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalvavo.music.MusicApplication;
import com.jalvavo.music.activities.HomeActivity;
import com.obveria.music.R;

import music.commonlibrary.accessor.MusicPreferences;

/**
 * Local music data changed
 */
public class LocalMusicUpdate extends PriorityNotification {

    public static final Parcelable.Creator<LocalMusicUpdate> CREATOR = new Parcelable.Creator<LocalMusicUpdate>() {
        @Override
        public LocalMusicUpdate createFromParcel(Parcel source) {
            return new LocalMusicUpdate(source);
        }

        @Override
        public LocalMusicUpdate[] newArray(int size) {
            return new LocalMusicUpdate[size];
        }
    };

    public LocalMusicUpdate() {
        super(1002, 71, "LocalMusicUpdate");
    }

    @Override
    protected Intent createIntent() {
        // Uses the application-wide context, so the intent does not depend on the context passed
        // to buildNotification.
        return HomeActivity.Launcher.createIntent(MusicApplication.context);
    }

    @Override
    public Notification buildNotification(Context context) {

        // The flag is cleared before the notification is built, so each time it is set this method
        // yields at most one notification.
        if(MusicPreferences.getInstance(context).isMusicUpdate()){
            MusicPreferences.getInstance(context).setMusicUpdate(false);
            return createBuilder(context.getString(R.string.notify_local_update_title),
                    context.getString(R.string.notify_local_update_desc)).build();
        }else {
            return null;
        }
    }

    /**
     * Restores only the parent's fields; this class adds none to the parcel.
     */
    protected LocalMusicUpdate(Parcel in) {
        super(in);
    }
}
