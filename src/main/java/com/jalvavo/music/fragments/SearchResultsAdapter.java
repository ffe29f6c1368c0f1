/*
 * Feeds a RecyclerView of search results drawn from four lists: video snippets, playlist snippets,
 * SoundCloud songs and library result beans. With filterType empty, rows run in that order with no
 * footer, and entries whose snippet is null or whose song id is 0 or -1 become header or divider
 * rows. With a filter set, only one list is shown, plus a footer row unless footerHidden is set.
 * getItemViewType maps each position to a numeric code, onCreateViewHolder turns that code into a
 * data-bound holder, and onBindViewHolder works out the list index again from the same offsets.
 * Titles are highlighted through the static keyword, and the footer binding is kept so the
 * load-state methods can change it later.
 */
package com.jalvavo.music.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvavo.music.adapters.playlist.AddToPlaylistCallback;
import com.jalvavo.music.databinding.ItemSearchListBinding;
import com.jalvavo.music.databinding.ItemSearchMoreTypeLayoutBinding;
import com.jalvavo.music.databinding.ItemSearchTypeLayoutBinding;
import com.jalvavo.music.databinding.ItemSoundcloudSearchListBinding;
import com.jalvavo.music.databinding.ItemVideoFootBinding;
import com.jalvavo.music.databinding.ItemYoutubeListSearchListBinding;
import com.jalvavo.music.databinding.ItemYoutubeSearchListBinding;
import com.jalvavo.music.databinding.SearchDividerLineLayoutBinding;
import com.jalvavo.music.fragments.holder.ChartItemHolder;
import com.jalvavo.music.fragments.holder.FolderItemHolder;
import com.jalvavo.music.fragments.holder.GenreItemHolder;
import com.jalvavo.music.fragments.holder.HistoryItemHolder;
import com.jalvavo.music.fragments.holder.RadioItemHolder;
import com.jalvavo.music.fragments.holder.RecentItemHolder;
import com.jalvavo.music.fragments.holder.SearchItemHolder;
import com.jalvavo.music.fragments.holder.VideoItemHolder;
import com.jalvavo.music.models.beans.SearchResultBean;
import com.jalvavo.music.soundcloud.Snippet;
import com.jalvavo.music.soundcloud.SoundCloudMusic;
import com.jalvavo.music.utils.ChannelUtils;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.utils.MediaMenuCallback;
import com.jalvavo.music.viewmodels.SearchItemViewModel;
import com.jalvavo.music.viewmodels.SearchViewModel;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.SearchDataObtain;

public class SearchResultsAdapter extends RecyclerView.Adapter
        implements MediaMenuCallback<CloudMedia> {

    /**
     * Library results. In the combined view they come last, and each bean's searchResultType is
     * used as its row's view type as is.
     */
    private List<SearchResultBean> beanResults;
    /**
     * Songs, placed after the playlist snippets in the combined view. An id of 0 or -1 marks a
     * header or divider row rather than a track.
     */
    private List<SoundCloudMusic> songs;
    /**
     * Video snippets, first in the combined view. An entry whose inner snippet is null stands for
     * a section header.
     */
    private List<Snippet> mvSnippets;
    /**
     * Playlist snippets, placed after the video snippets in the combined view. Here too a null
     * inner snippet marks a header.
     */
    private List<Snippet> playlistSnippets;

    private EditText searchEditText;
    /**
     * Lower-cased search text, static so the static highlightQuery can read it. Every instance of
     * this adapter shares it, and it stays null until setSearchQuery gets a non-null query.
     */
    public static String keyword;
    /**
     * Binding of the footer row most recently created in onCreateViewHolder. It stays null until a
     * footer row has been inflated, so the footer methods do nothing before then.
     */
    private ItemVideoFootBinding footerBinding;
    /**
     * When true, filtered views leave the trailing footer row out of getItemCount. The combined
     * view never counts a footer either way.
     */
    private boolean footerHidden;

    private Context context;
    public SearchViewModel viewModel;
    public SearchFragment searchFragment;

    /**
     * Picks the layout. Null or empty shows every list combined, the library_music string shows
     * only beans, "Song" only songs, "MV" only video snippets, and any other value only playlist
     * snippets.
     */
    public String filterType;

    /**
     * These four flags decide whether the more button shows on the matching section header. They
     * are read only when a header row is bound.
     */
    public boolean showMvHeader;
    public boolean showPlaylistHeader;
    public boolean showSongHeader;
    public boolean showLibraryHeader;

    public List<SearchDataObtain.SearchResult> searchResults;

    /**
     * All lists start empty and wrapped with Collections.synchronizedList, so each single call on
     * them takes the list's lock.
     */
    public SearchResultsAdapter(Context context) {

        this.context = context;
        beanResults = Collections.synchronizedList(new ArrayList<SearchResultBean>());
        songs = Collections.synchronizedList(new ArrayList<SoundCloudMusic>());
        searchResults = Collections.synchronizedList(new ArrayList<SearchDataObtain.SearchResult>());

        mvSnippets = Collections.synchronizedList(new ArrayList<Snippet>());
        playlistSnippets = Collections.synchronizedList(new ArrayList<Snippet>());

    }

    /**
     * Clears the adapter's own list and copies the caller's entries into it, so later changes to
     * the argument are not seen. A null argument throws, since Collections.synchronizedList
     * rejects null. The RecyclerView is not notified here.
     */
    public void setBeanResults(List<SearchResultBean> beanResults) {
        this.beanResults.clear();
        this.beanResults.addAll(Collections.synchronizedList(beanResults));
    }

    /**
     * Returns the live list, so edits through it change what the adapter counts and binds. After
     * clearResults swaps in a new list, this reference keeps the old entries.
     */
    public List<SearchResultBean> getBeanResults() {
        return beanResults;
    }

    /**
     * Same copy-in pattern as setBeanResults, applied to the video snippets.
     */
    public void setMvSnippets(List<Snippet> mvSnippets) {

        this.mvSnippets.clear();
        this.mvSnippets.addAll(Collections.synchronizedList(mvSnippets));
    }

    public void setPlaylistSnippets(List<Snippet> playlistSnippets) {

        this.playlistSnippets.clear();
        this.playlistSnippets.addAll(Collections.synchronizedList(playlistSnippets));

    }

    public void setSongs(List<SoundCloudMusic> songs) {

        this.songs.clear();
        this.songs.addAll(Collections.synchronizedList(songs));
    }

    /**
     * A null query is ignored and the previous keyword stays. The stored value is lower-cased
     * because highlightQuery matches against lower-cased content.
     */
    public void setSearchQuery(String searchQuery) {
        if (searchQuery != null) {
            keyword = searchQuery.toLowerCase();
        }
    }

    public void setSearchFragment(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    /**
     * In a filtered view with filterType "Song", 20 songs and the footer shown, the count is 21
     * and position 20 is the footer. In the combined view the count is the sum of the four lists,
     * e.g. 3 + 2 + 4 + 5 = 14, with no extra footer row.
     */
    @Override
    public int getItemCount() {

        if (!TextUtils.isEmpty(filterType)) {
            if (filterType.equals(context.getString(R.string.library_music))) {
                return beanResults.size();
            } else if (filterType.equals("Song")) {

                if (footerHidden) {
                    return songs.size();
                } else {
                    return songs.size() + 1;
                }

            } else if (filterType.equals("MV")) {

                if (footerHidden) {
                    return mvSnippets.size();
                } else {
                    return mvSnippets.size() + 1;
                }
            } else {

                if (footerHidden) {
                    return playlistSnippets.size();
                } else {
                    return playlistSnippets.size() + 1;
                }
            }

        } else {

            return mvSnippets.size() + songs.size() + beanResults.size() + playlistSnippets.size();
        }


    }

    /**
     * Copies the given results into searchResults. Unlike the other setters it does not wrap the
     * argument first.
     */
    public void setSearchResults(List<SearchDataObtain.SearchResult> searchResults) {
        this.searchResults.clear();
        this.searchResults.addAll(searchResults);
    }

    public void setViewModel(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Fresh lists replace the old ones instead of clearing them. Any reference handed out earlier,
     * through getBeanResults or to a binding, keeps the old entries, and the counts fall to zero,
     * or to the footer alone, the next time the RecyclerView asks.
     */
    public void clearResults() {

        beanResults = Collections.synchronizedList(new ArrayList<SearchResultBean>());
        songs = Collections.synchronizedList(new ArrayList<SoundCloudMusic>());
        searchResults = Collections.synchronizedList(new ArrayList<SearchDataObtain.SearchResult>());
        mvSnippets = Collections.synchronizedList(new ArrayList<Snippet>());
        playlistSnippets = Collections.synchronizedList(new ArrayList<Snippet>());
    }

    /**
     * In filtered views the code comes from the position alone: rows inside the list get that
     * list's code (1003 songs, 1006 videos, 1007 playlists), and the row just past the end gets
     * 1005, the footer. The library filter uses each bean's own searchResultType. In the combined
     * view positions are split by running list sizes; with 3 videos, 2 playlists, 4 songs and 5
     * beans, position 4 is playlist 1, position 6 is song 1 and position 10 is bean 1.
     */
    @Override
    public int getItemViewType(int position) {

        if (!TextUtils.isEmpty(filterType)) {

            if (filterType.equals(context.getString(R.string.library_music))) {
                return beanResults.get(position).searchResultType;
            } else if (filterType.equals("Song")) {

                if (position < songs.size()) {
                    return 1003;
                } else {
                    return 1005;
                }

            } else if (filterType.equals("MV")) {

                if (position < mvSnippets.size()) {
                    return 1006;
                } else {
                    return 1005;
                }
            } else {

                if (position < playlistSnippets.size()) {
                    return 1007;
                } else {
                    return 1005;
                }

            }

        } else {

            if (position < mvSnippets.size()) {

                // A video entry without an inner snippet is drawn as a section header.
                if (mvSnippets.get(position).getSnippet() == null) {
                    return 1001;
                } else {
                    return 1006;
                }

            } else if (position >= mvSnippets.size() && (position - mvSnippets.size()) < playlistSnippets.size()) {

                if (playlistSnippets.get(position - mvSnippets.size()).getSnippet() == null) {
                    return 1001;
                } else {
                    return 1007;
                }

            } else if (position >= mvSnippets.size() + playlistSnippets.size() && (position - mvSnippets.size() - playlistSnippets.size()) < songs.size()) {

                // Song id 0 gives a header row. Id -1 gives code 1002, which has no branch in
                // onCreateViewHolder and so falls to the divider line layout.
                if (songs.get(position - mvSnippets.size() - playlistSnippets.size()).getId() == 0) {
                    return 1001;
                } else if (songs.get(position - mvSnippets.size() - playlistSnippets.size()).getId() == -1) {
                    return 1002;
                } else
                    return 1003;

            } else if (position >= mvSnippets.size() + songs.size() + playlistSnippets.size() && position < getItemCount())
                return beanResults.get(position - mvSnippets.size() - songs.size() - playlistSnippets.size()).searchResultType;
            else
                return 1005;
        }
    }


    /**
     * Each code builds its own binding type and holder class, and onBindViewHolder later
     * dispatches on the holder class, not the code. Most bindings receive viewModel,
     * searchEditText and searchFragment only here, at creation, so values set later reach only
     * holders created afterwards. VideoItemHolder is the exception, since it gets viewModel again
     * on every bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1001) {
            ItemSearchTypeLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_type_layout, parent, false);
            SearchItemHolder holder = new SearchItemHolder(binding.getRoot());
            binding.setViewModel(viewModel);
            holder.setSearchItem(binding);
            return holder;

        } else if (viewType == 1000) {

            ItemSearchListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_list, parent, false);
            GenreItemHolder holder = new GenreItemHolder(binding.getRoot());
            binding.setFragment(searchFragment);
            binding.setItemViewModel(new SearchItemViewModel(searchEditText));
            // The binding gets the whole live beanResults list, not a single bean.
            binding.setResults(beanResults);
            binding.setViewModel(viewModel);
            holder.setGenreItem(binding);
            return holder;
        } else if (viewType == 1003) {

            ItemSoundcloudSearchListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_soundcloud_search_list, parent, false);

            ChartItemHolder chartItemHolder = new ChartItemHolder(binding.getRoot());
            binding.setItemViewModel(new SearchItemViewModel(searchEditText));
            binding.setViewModel(viewModel);
            chartItemHolder.setChartItem(binding);
            return chartItemHolder;
        } else if (viewType == 1006) {

            ItemYoutubeSearchListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_youtube_search_list, parent, false);

            RecentItemHolder recentItemHolder = new RecentItemHolder(binding.getRoot());
            binding.setItemViewModel(new SearchItemViewModel(searchEditText));
            binding.setViewModel(viewModel);
            recentItemHolder.setRecentItem(binding);
            return recentItemHolder;

        } else if (viewType == 1007) {

            ItemYoutubeListSearchListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_youtube_list_search_list, parent, false);

            HistoryItemHolder historyItemHolder = new HistoryItemHolder(binding.getRoot());
            binding.setItemViewModel(new SearchItemViewModel(searchEditText));
            binding.setViewModel(viewModel);
            historyItemHolder.setHistoryItem(binding);
            return historyItemHolder;
        } else if (viewType == 1004) {

            ItemSearchMoreTypeLayoutBinding moreBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_more_type_layout, parent, false);
            VideoItemHolder holder = new VideoItemHolder(moreBinding.getRoot());
            holder.setVideoItem(moreBinding);
            return holder;
        } else if (viewType == 1005) {

            // Inflated with the adapter's context rather than the parent's. The result is stored
            // in footerBinding, replacing any footer binding created before, so the footer methods
            // act only on the newest footer row.
            footerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_video_foot, parent, false);
            RadioItemHolder radioItemHolder = new RadioItemHolder(footerBinding.getRoot());
            radioItemHolder.setRadioItem(footerBinding);
            return radioItemHolder;
        } else {

            SearchDividerLineLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.search_divider_line_layout, parent, false);
            FolderItemHolder holder = new FolderItemHolder(binding.getRoot());
            holder.setFolderItem(binding);
            return holder;
        }
    }


    /**
     * Each branch turns the adapter position back into an index in its list, using the same
     * offsets as getItemViewType. Videos start at 0, playlists at mvSnippets.size(), songs after
     * both, and beans after all three.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof GenreItemHolder) {

            ((GenreItemHolder) holder).getGenreItem().setResult(beanResults.get(position - mvSnippets.size() - songs.size() - playlistSnippets.size()));
            ((GenreItemHolder) holder).getGenreItem().title.setText(highlightQuery(beanResults.get(position - mvSnippets.size() - songs.size() - playlistSnippets.size()).title));
            ((GenreItemHolder) holder).getGenreItem().typeIcon.setVisibility(
                    beanResults.get(position - mvSnippets.size() - songs.size() - playlistSnippets.size()).isMusic() ? View.GONE : View.VISIBLE);

            // Type 0 shows the subtitle as highlighted text. Any other type treats the subtitle as
            // a decimal song count, so a non-numeric subtitle makes Integer.parseInt throw.
            if (beanResults.get(position - mvSnippets.size() - songs.size() - playlistSnippets.size()).type == 0) {

                ((GenreItemHolder) holder).getGenreItem().subtitle.setText(highlightQuery(beanResults.get(position - mvSnippets.size() - songs.size() - playlistSnippets.size()).subtitle));

            } else {

                // Subtitle "12" gives "12 " plus the plural label. "1" or "0" takes the singular
                // label, since only counts above 1 are plural.
                int songCount = Integer.parseInt(beanResults.get(position - mvSnippets.size() - songs.size() - playlistSnippets.size()).subtitle);
                ((GenreItemHolder) holder).getGenreItem().subtitle.setText(songCount + " "
                        +
                        (songCount > 1 ? context.getString(R.string.search_songs_title) : context.getString(R.string.search_song_title)));
            }

            ((GenreItemHolder) holder).getGenreItem().executePendingBindings();

        } else if (holder instanceof SearchItemHolder) {

            String type;

            // The header's label follows the section its position falls in. A header in the bean
            // section uses the bean's own title, which is what the library_music comparison below
            // matches against.
            if (position < mvSnippets.size()) {
                type = "MV";
            } else if (position < mvSnippets.size() + playlistSnippets.size()) {
                type = "Playlist";
            } else if (position < mvSnippets.size() + songs.size() + playlistSnippets.size()) {
                type = "Song";
            } else {
                type = beanResults.get(position - songs.size() - mvSnippets.size() - playlistSnippets.size()).title;
            }

            ((SearchItemHolder) holder).getSearchItem().setVariable(22, type);

            // The first header gets no divider above it; a header recycled from it gets it back.
            if (position == 0) {
                ((SearchItemHolder) holder).getSearchItem().divider.setVisibility(View.GONE);
            } else {
                ((SearchItemHolder) holder).getSearchItem().divider.setVisibility(View.VISIBLE);
            }
            ((SearchItemHolder) holder).getSearchItem().executePendingBindings();


            // Each section's more button follows its show flag. A header whose label matches none
            // of the four cases leaves the button visibility as the holder last had it.
            if (type.equals(context.getString(R.string.library_music))) {

                ((SearchItemHolder) holder).getSearchItem().moreButton.setVisibility(showLibraryHeader ? View.VISIBLE : View.GONE);

            } else {

                if (type.equals("Song")) {

                    ((SearchItemHolder) holder).getSearchItem().moreButton.setVisibility(showSongHeader ? View.VISIBLE : View.GONE);

                } else if (type.equals("MV")) {

                    ((SearchItemHolder) holder).getSearchItem().moreButton.setVisibility(showMvHeader ? View.VISIBLE : View.GONE);

                } else if (type.equals("Playlist")) {

                    ((SearchItemHolder) holder).getSearchItem().moreButton.setVisibility(showPlaylistHeader ? View.VISIBLE : View.GONE);

                }

            }


        } else if (holder instanceof ChartItemHolder) {

            ((ChartItemHolder) holder).getChartItem().setMusic(songs.get(position - mvSnippets.size() - playlistSnippets.size()));
            ((ChartItemHolder) holder).getChartItem().title.setText(highlightQuery(songs.get(position - mvSnippets.size() - playlistSnippets.size()).getTitle()));
            ((ChartItemHolder) holder).getChartItem().setMusicList(songs);
            ((ChartItemHolder) holder).getChartItem().executePendingBindings();
        } else if (holder instanceof RecentItemHolder) {

            ((RecentItemHolder) holder).getRecentItem().setSnippet(mvSnippets.get(position));
            ((RecentItemHolder) holder).getRecentItem().title.setText(highlightQuery(mvSnippets.get(position).getSnippet().getTitle()));
            ((RecentItemHolder) holder).getRecentItem().setSnippets(mvSnippets);

            ((RecentItemHolder) holder).getRecentItem().moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the snippet at the position captured when the row was bound, converts
                    // it to a CloudMedia and opens the media menu with this adapter as the
                    // callback. Menu choices therefore come back through the MediaMenuCallback
                    // methods below.
                    CloudMedia originCloudMedia = mvSnippets.get(position).toCloudMedia();

                    DialogManager.getInstance().showMediaMenuDialog(context, originCloudMedia, originCloudMedia.Title, SearchResultsAdapter.this);
                }
            });
            ((RecentItemHolder) holder).getRecentItem().executePendingBindings();

        } else if (holder instanceof HistoryItemHolder) {

            ((HistoryItemHolder) holder).getHistoryItem().setSnippet(playlistSnippets.get(position - mvSnippets.size()));
            ((HistoryItemHolder) holder).getHistoryItem().title.setText(highlightQuery(playlistSnippets.get(position - mvSnippets.size()).getSnippet().getTitle()));

            ((HistoryItemHolder) holder).getHistoryItem().moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ((HistoryItemHolder) holder).getHistoryItem().executePendingBindings();
        } else if (holder instanceof VideoItemHolder) {

            ((VideoItemHolder) holder).getVideoItem().setViewModel(viewModel);
            ((VideoItemHolder) holder).getVideoItem().executePendingBindings();

        } else if (holder instanceof RadioItemHolder) {
            // the footer is updated through footerBinding
        }
    }


    /**
     * Marks every non-overlapping match of keyword in content, ignoring case, in bold white.
     * It relies on setSearchQuery having run first.
     */
    public static SpannableStringBuilder highlightQuery(String content) {

        // Spans go on the original text while matching runs on a lower-cased copy, so positions
        // found in the copy are reused as offsets into builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        // 获取关键字和内容转化为小写
        String contentTmp = content.toLowerCase();
        // 获取关键字首次出现位置
        if (TextUtils.isEmpty(keyword)) {
            return builder;
        }
        int index = contentTmp.indexOf(keyword);
        // 如果首次出现位置小于0，也直接返回
        if (index < 0) {
            return builder;
        }
        // while循环对文本中全部的关键字设置高亮样式
        int start = 0;
        // Each pass cuts contentTmp just past the current match, so index is relative to what
        // remains and start adds it up. Example: keyword "ab" and content "xAbyab". The first pass
        // finds index 1, marks [1,3) and leaves "yab". There index is 1, giving start 3 + 1 = 4
        // and marking [4,6). The remainder is then empty, so the loop ends.
        do {

            ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);

            contentTmp = contentTmp.subSequence(index + keyword.length(), contentTmp.length()).toString();
            start = start + index;
            int end = start + keyword.length();
            if (end > builder.length()) {
                // 防止出现角标越界的异常
                end = builder.length();
            }
            // Bold and white spans cover the same range. EXCLUSIVE_EXCLUSIVE keeps them from
            // growing when text is inserted at either edge.
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            index = contentTmp.indexOf(keyword);
            if (index > -1) {
                // Moving start to end only when another match exists keeps start lined up with the
                // front of the shortened contentTmp.
                start = end;
            }
        } while (index > -1);
        return builder;
    }


    public void setSearchEditText(EditText searchEditText) {
        this.searchEditText = searchEditText;
    }

    /**
     * 下一页加载中
     */
    public void showFooterLoading() {

        // Does nothing until a footer row exists. Once one does, it starts the loading indicator
        // and sets the loading text.
        if (footerBinding != null) {
            footerBinding.loadingView.show();
            footerBinding.loadingView.setVisibility(View.VISIBLE);
            footerBinding.footText.setText(context.getString(R.string.video_list_foot_loading));
        }
    }


    /**
     * The indicator is always hidden first. With more to load, the view is made visible again with
     * the loading text and the text disabled. Otherwise the text becomes the error message with a
     * white-highlighted retry part built by ChannelUtils, and it is enabled.
     */
    public void updateFooterState(boolean canLoadMore) {
        if (footerBinding != null) {
            footerBinding.loadingView.hide();
            if (canLoadMore) {
                footerBinding.loadingView.setVisibility(View.VISIBLE);
                footerBinding.footText.setText(context.getString(R.string.video_list_foot_loading));
                footerBinding.footText.setEnabled(false);
            } else {
                footerBinding.footText.setText(
                        ChannelUtils.buildHighlightedText(
                                context.getResources().getColor(R.color.white),
                                context.getString(R.string.video_list_foot_error_loading),
                                context.getString(R.string.video_list_foot_error_retry))
                );
                footerBinding.footText.setEnabled(true);
            }
        }
    }

    /**
     * 列表末尾没有更多了时，判断是否需要调用
     */
    public void setFooterHidden(boolean hidden) {

        // The flag changes getItemCount in filtered views at once, but no notify call is made
        // here. The existing footer view, if there is one, is only hidden or shown.
        this.footerHidden = hidden;
        if (footerHidden) {
            if (footerBinding != null && footerBinding.getRoot() != null) {
                footerBinding.getRoot().setVisibility(View.GONE);
            }
        } else {
            if (footerBinding != null && footerBinding.getRoot() != null) {
                footerBinding.getRoot().setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onAddToPlaylist(List<CloudMedia> selectedList) {
        // Opens the add-to-playlist dialog for the chosen media. After an add, a toast naming the
        // playlist appears only when getPlaylistName() returns non-null.
        DialogManager.getInstance().showAddToPlaylistDialog(context, selectedList, new AddToPlaylistCallback() {
            @Override
            public void onAdded(Integer playlistId) {
                if (getPlaylistName() != null) {
                    Toast.makeText(context, context.getString(R.string.dialog_add_to_playlist_toast, getPlaylistName()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onPlay(List<CloudMedia> list) {

    }

    @Override
    public void onPlayNext(List<CloudMedia> list) {

    }

    @Override
    public void onAddToQueue(List<CloudMedia> list) {

    }

    @Override
    public void onShare(List<CloudMedia> list) {

    }

    @Override
    public void onDelete(List<CloudMedia> list) {

    }


    @Override
    public void onDownload(List<CloudMedia> list) {

    }


    @Override
    public void onShowInfo(List<CloudMedia> list) {

    }
}
