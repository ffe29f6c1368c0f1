/*
 * Builds and shows the library's AlertDialogs through one shared instance, and each show first
 * dismisses the dialog already on screen before keeping the new one. A confirm or a list tap hands
 * the chosen data to a caller's listener or callback, while creating a playlist and adding to one
 * go straight to LocalMusicLoader. The add-to-playlist path loads playlists asynchronously and
 * builds its list only when they arrive, keeping the custom playlists of the media's kind. The
 * save and cloud variants reuse that same path, adapting a PlaylistAddCallback or taking a
 * fragment's context.
 */
package com.jalvavo.music.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvavo.music.adapters.callback.PlaylistAddCallback;
import com.jalvavo.music.adapters.playlist.AddToPlaylistCallback;
import com.jalvavo.music.viewmodels.library.libraryBean.MusicListBean;
import com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.bean.DbPlaylist;
import music.commonlibrary.datasource.loader.DataLoader;

/**
 * The library's dialogs: create a playlist, delete songs or videos, add to a playlist, a list's menu and a
 * plain confirm. One dialog shows at a time.
 */
public class DialogManager {
    /**
     * Created on the first getInstance call and then reused, so the fields below are shared by
     * every caller.
     */
    private static DialogManager instance;
    private Activity activity;
    /**
     * The dialog on screen, or null; show replaces it and dismiss clears it, which keeps at most
     * one open.
     */
    private AlertDialog dialog;

    /**
     * Synchronized so that two threads asking at once cannot each create their own instance.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }

    public void dismiss() {
        // The isShowing check skips a dialog that has already closed, for example after a button
        // tap; the field is cleared either way.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void dismissAll() {
        dismiss();
        // Also drops the held activity, so the manager no longer references it.
        activity = null;
    }

    private void show(AlertDialog.Builder builder) {
        // Closing the previous dialog first is what keeps one dialog at a time; builder.show
        // creates and displays the new one in one step.
        dismiss();
        dialog = builder.show();
    }

    /** A name field; create makes a music playlist of that name (an empty name makes none). */
    public void showCreatePlaylistDialog(Fragment fragment, String cancel, String create) {
        final Context context = fragment.getContext();
        // The field is built in code and captured by the listener, which reads it only when create
        // is tapped.
        final EditText input = new EditText(context);
        show(new AlertDialog.Builder(context)
                .setTitle(R.string.library_create_dialog_title)
                .setView(input)
                .setNegativeButton(cancel, null)
                .setPositiveButton(create, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Trimmed, so a name of only spaces counts as empty and no playlist is
                        // made; "  Road " becomes "Road".
                        String name = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(name)) {
                            LocalMusicLoader.getInstance(context).createPlaylist(name, DbPlaylist.TYPE_MUSIC, null);
                        }
                    }
                }));
    }

    /** Asks before the selected songs go to listener.onDeleteMusic. */
    public void showDeleteSongsDialog(Context context, List<MusicListBean> selected, String title, String message,
                                      final MusicListListener<DbMusic> listener) {
        // The beans are unwrapped when the dialog opens, so the listener later gets the plain
        // songs that were selected at that moment.
        final List<DbMusic> songs = new ArrayList<>();
        for (MusicListBean bean : selected) {
            songs.add(bean.music);
        }
        show(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.library_create_dialog_cancel, null)
                .setPositiveButton(R.string.library_delete_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onDeleteMusic(songs);
                    }
                }));
    }

    /** Asks before the selected videos go to listener.onDeleteMusic. */
    public void showDeleteVideosDialog(Context context, List<VideoListBean> selected, String title, String message,
                                       final MusicListListener<CloudMedia> listener) {
        // Same unwrapping as for songs: each bean's media is collected before the dialog shows.
        final List<CloudMedia> videos = new ArrayList<>();
        for (VideoListBean bean : selected) {
            videos.add(bean.media);
        }
        show(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.library_create_dialog_cancel, null)
                .setPositiveButton(R.string.library_delete_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onDeleteMusic(videos);
                    }
                }));
    }

    /**
     * The user's playlists of the media's kind (music for songs, MV for videos); the one picked
     * gets the media, then the callback is told.
     */
    public void showAddToPlaylistDialog(final Context context, final List<?> media, final AddToPlaylistCallback callback) {
        // The kind is judged by the first item alone; an empty list counts as not music, so it is
        // offered the playlists whose isMusic is false.
        final boolean music = !media.isEmpty() && media.get(0) instanceof DbMusic;
        LocalMusicLoader.getInstance(context).loadPlaylists(new DataLoader.LoadCallback<List<DbPlaylist>>() {
            @Override
            public void onLoaded(List<DbPlaylist> presets, List<DbPlaylist> custom) {
                final List<DbPlaylist> lists = new ArrayList<>();
                // Only the custom playlists are offered; the presets are ignored.
                for (DbPlaylist playlist : custom) {
                    if (playlist.isMusic() == music) {
                        lists.add(playlist);
                    }
                }
                // names and lists share their indexes, so the tapped row's which picks the
                // matching playlist from lists.
                String[] names = new String[lists.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = lists.get(i).name;
                }
                show(new AlertDialog.Builder(context)
                        .setTitle(R.string.library_add_to_playlist)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                final DbPlaylist playlist = lists.get(which);
                                // setPlaylist runs before addToPlaylist starts, so the callback
                                // already has the playlist's id and name by the time onAdded is
                                // called.
                                callback.setPlaylist(playlist.listId, playlist.name);
                                LocalMusicLoader.getInstance(context).addToPlaylist(playlist.listId, media, callback::onAdded);
                            }
                        }));
            }
        });
    }

    /** The more menu of a list of songs (the data): play, shuffle or add them to a playlist. */
    @SuppressWarnings("unchecked")
    public void showMoreDialog(Context context, int type, int id, Object data, final MusicListListener<DbMusic> listener) {
        // data must be a list of DbMusic for the cast to hold.
        final List<DbMusic> songs = (List<DbMusic>) data;
        // The three labels and the three actions are paired by index, so their order must stay the
        // same.
        showMenuDialog(context, new String[]{context.getString(R.string.library_play_all), context.getString(R.string.library_shuffle),
                context.getString(R.string.library_add_to_playlist)}, new Runnable[]{() -> listener.onPlayMusic(songs),
                () -> listener.onShuffleMusic(songs), () -> listener.onAddToPlaylist(songs)});
    }

    /** A list's menu: each entry runs its action. */
    public void showMenuDialog(Context context, String[] entries, final Runnable[] actions) {
        show(new AlertDialog.Builder(context).setItems(entries, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // which is the tapped entry's index, so actions needs at least as many elements as
                // entries.
                actions[which].run();
            }
        }));
    }

    /**
     * Cancel only closes the dialog; confirm calls listener with a null view, so the listener must
     * not rely on its View argument.
     */
    public void showConfirmDialog(Context context, String message, String cancel, String confirm, final View.OnClickListener listener) {
        show(new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancel, null)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClick(null);
                    }
                }));
    }

    /** The video save-to-playlist dialog: the user's MV lists; the one picked gets the videos. */
    public void showSaveToPlaylist(Context context, List<CloudMedia> media, final PlaylistAddCallback callback) {
        // The context goes to the PlaylistAddCallback before the dialog opens; the adapter below
        // then forwards the added id to its onResult.
        callback.setContext(context);
        showAddToPlaylistDialog(context, media, new AddToPlaylistCallback() {
            @Override
            public void onAdded(Integer id) {
                callback.onResult(id);
            }
        });
    }

    public void showAddToPlaylist(Context context, CloudMedia media, PlaylistAddCallback callback) {
        // The single video is wrapped in a one-item list so that it takes the same path as a
        // batch.
        showSaveToPlaylist(context, Collections.singletonList(media), callback);
    }

    /** A cloud video's more menu, titled with its name: add it to a playlist. */
    public void showMediaMenuDialog(Context context, final CloudMedia media, String title, final MediaMenuCallback<CloudMedia> callback) {
        // There is only one entry, so which is not read and a tap always passes the media as a
        // one-item list.
        show(new AlertDialog.Builder(context).setTitle(title)
                .setItems(new String[]{context.getString(R.string.library_add_to_playlist)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onAddToPlaylist(Collections.singletonList(media));
                    }
                }));
    }

    public void showAddCloudToPlaylistDialog(Fragment fragment, List<CloudMedia> media, AddToPlaylistCallback callback) {
        // Only the fragment's context is used; everything else is the shared add-to-playlist path.
        showAddToPlaylistDialog(fragment.getContext(), media, callback);
    }
}
