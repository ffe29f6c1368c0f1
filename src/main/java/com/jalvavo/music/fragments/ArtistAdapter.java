/*
 * Supplies artist rows to a RecyclerView. createArtistViewHolder inflates an
 * ArtistListItemBinding, gives it a fresh GenreViewModel and the listener fragment, and adjusts
 * the artist image layout once per holder. bindItem, the BaseListAdapter hook, then stores the
 * artist at each position under its generated binding variable id and flushes it. setArtists only
 * replaces the list reference, and a null list counts as empty.
 */
package com.jalvavo.music.fragments;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.ArtistListItemBinding;
import com.jalvavo.music.utils.ViewUtils;
import com.jalvavo.music.viewmodels.GenreViewModel;
import com.obveria.music.R;

import java.util.List;

import music.commonlibrary.datasource.bean.DbArtist;

public class ArtistAdapter extends BaseListAdapter {
    private List<DbArtist> artists;
    private ArtistListFragment listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArtistViewHolder(parent, viewType);
    }

    public void setArtists(List<DbArtist> artists) {
        this.artists = artists;
    }

    public void setListener(ArtistListFragment listener) {
        this.listener = listener;
    }

    public ArtistViewHolder createArtistViewHolder(ViewGroup parent, int viewType) {
        ArtistListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.artist_list_item, parent, false);
        GenreViewModel model = new GenreViewModel();
        binding.setViewModel(model);
        // Runs once when the holder is created rather than on every bind, so recycled rows keep
        // the adjusted image layout.
        ViewUtils.adjustLayout(binding.artistImage);
        // The listener is captured when the row is inflated, so setListener must come before the
        // first layout pass; rows created earlier keep whatever value was set then.
        binding.setFragment(listener);
        ArtistViewHolder holder = new ArtistViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public int getItemCount() {
        return artists != null ? artists.size() : 0;
    }

    @Override
    void bindItem(RecyclerView.ViewHolder holder, int position) {
        ArtistViewHolder viewHolder = (ArtistViewHolder) holder;
        viewHolder.getBinding().setVariable(20, artists.get(position));
        // Flushes at once so a recycled row shows the new artist in this frame instead of the old
        // one.
        viewHolder.getBinding().executePendingBindings();
    }

    /**
     * Holds the row's binding, which setBinding fills right after construction so bindItem can
     * reach it later.
     */
    public class ArtistViewHolder extends RecyclerView.ViewHolder {
        private ArtistListItemBinding binding;

        public ArtistViewHolder(View itemView) {
            super(itemView);
        }

        public ArtistListItemBinding getBinding() {
            return binding;
        }

        public void setBinding(ArtistListItemBinding binding) {
            this.binding = binding;
        }
    }
}
