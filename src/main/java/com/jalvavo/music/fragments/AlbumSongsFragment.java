/*
 * Shows the songs of one album, artist, genre or playlist, chosen by the fragment arguments.
 * onCreateView inflates the binding and creates an AlbumSongsViewModel before anything else uses
 * it. It then sets up the toolbar, which has a back icon, a transparent title and a "more" button,
 * and finally loads the songs into the binding. The more button opens a dialog built from dialog
 * fields that the viewmodel holds at the moment of the click.
 */
package com.jalvavo.music.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.TextView;

import com.jalvavo.music.AppGlobalsKt;
import com.jalvavo.music.databinding.FragmentAlbumSongsListBinding;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.utils.ViewUtils;
import com.jalvavo.music.viewmodels.AlbumSongsViewModel;
import com.obveria.music.R;

public class AlbumSongsFragment extends BaseFragment {
    private FragmentAlbumSongsListBinding binding;
    private AlbumSongsViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album_songs_list, container, false);
        // Has to exist before setupToolbar, which binds it to the layout and captures it in the
        // more button's click handler.
        viewModel = new AlbumSongsViewModel(getContext(), this);
        setupToolbar();
        loadSongs();
        return binding.getRoot();
    }
    private void setupToolbar() {
        binding.toolbar.setBackIconVisible(View.VISIBLE);
        // The title starts at alpha 0, so it takes up layout space but cannot be seen.
        binding.toolbar.getTitleTextView().setAlpha(0F);
        binding.toolbar.getTitleTextView().setTextColor(AppGlobalsKt.getResources().getColor(R.color.cr_H1));
        binding.songList.setNestedScrollingEnabled(true);
        binding.toolbar.getTitleRightWrapper().addView(createMoreButton());
        binding.toolbar.getBackIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both this icon and the system back button pop this fragment.
                popBack();
            }
        });
        ViewUtils.adjustLayout(binding.contentLayout);
        binding.setViewModel(viewModel);
    }


    /**
     * Builds a wrap-content label with its icon above the text and a right margin, then places it
     * in the toolbar's right-hand area.
     */
    public View createMoreButton() {
        TextView musicMore = new TextView(getContext());
        ActionMenuView.LayoutParams layoutParams = new ActionMenuView.LayoutParams(ActionMenuView.LayoutParams.WRAP_CONTENT, ActionMenuView.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.play_list_music_edit_margin_right), 0);
        musicMore.setLayoutParams(layoutParams);
        // The placeholder shape above its word.
        musicMore.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_music_more, 0, 0);
        musicMore.setText(R.string.search_more);
        // With no unit given, TextView treats 11 as scaled pixels (sp).
        musicMore.setTextSize(11);
        musicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog type, id and data are read from the viewmodel when the button is
                // clicked, not when it is created, so they reflect whatever was loaded last.
                DialogManager.getInstance().showMoreDialog(getContext(), viewModel.dialogType, viewModel.dialogId, viewModel.dialogData, viewModel);
            }
        });
        return musicMore;
    }

    /**
     * Requires arguments to be set, since getArguments() is dereferenced directly. A missing
     * album_id defaults to 0 and a missing play_type to false.
     */
    private void loadSongs() {
        Bundle bundle = getArguments();
        String type = bundle.getString("type");
        int albumId = bundle.getInt("album_id", 0);
        boolean playType = bundle.getBoolean("play_type", false);
        viewModel.setType(type);
        viewModel.setPlayType(playType);
        viewModel.setDefaultIcon(R.drawable.icon_play_list_default);
        // Calling equals on the constant handles a missing type. In that case, or for an unknown
        // type, nothing is loaded, although type, play type and default icon have already been
        // set.
        if ("type_album".equals(type)) {
            // The same "album_id" value is passed as the album, artist, genre or playlist id,
            // depending on the type.
            viewModel.loadAlbumSongs(getContext(), albumId, binding);
        } else if ("type_artist".equals(type)) {
            viewModel.loadArtistSongs(getContext(), albumId, binding);
        } else if ("type_genre".equals(type)) {
            viewModel.loadGenreSongs(getContext(), albumId, binding);
        } else if ("type_playlist".equals(type)) {
            viewModel.loadPlaylistSongs(getContext(), albumId, binding);
        }
    }

    @Override
    public boolean onBackPressed() {
        popBack();
        // Returning true marks the back press as handled here.
        return true;
    }
}
