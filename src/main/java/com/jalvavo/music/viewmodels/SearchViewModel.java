/*
 * Runs a music search screen. A query starts a local-library lookup and SoundCloud, YouTube video
 * and YouTube playlist requests, and their answers are merged into one SearchResultsAdapter. Each
 * source sets its own done flag from its callback. The callback that finds the flags it checks all
 * set hides the progress bar, decides the no-result state and rebuilds the overview through
 * refreshAdapters, which caps each section. showSearchCategory sets searchType and swaps in a
 * fresh adapter holding one source's full list, which the scroll listener can page; the three
 * online answer handlers return early while searchType is set. bindSearchInput and setClearButton
 * must come before setupListeners, and initSearchDataObtain before any non-empty search.
 */
package com.jalvavo.music.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalvavo.music.AppGlobalsKt;
import com.jalvavo.music.MusicApplication;
import com.jalvavo.music.adapters.playlist.AddToPlaylistCallback;
import com.jalvavo.music.databinding.SearchLayoutBinding2;
import com.jalvavo.music.fragments.SearchFragment;
import com.jalvavo.music.fragments.SearchResultsAdapter;
import com.jalvavo.music.fragments.library.VideoListFragment;
import com.jalvavo.music.models.beans.SearchResultBean;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.soundcloud.Snippet;
import com.jalvavo.music.soundcloud.SoundCloudConfigManager;
import com.jalvavo.music.soundcloud.SoundCloudMusic;
import com.jalvavo.music.soundcloud.SoundConfigCallBack;
import com.jalvavo.music.soundcloud.YouTubeConfigManager;
import com.jalvavo.music.soundcloud.YoutubeConfigCallBack;
import com.jalvavo.music.soundcloud.YoutubeVideoData;
import com.jalvavo.music.utils.ChannelUtils;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.utils.MusicListListener;
import music.commonlibrary.accessor.MusicPreferences;
import com.jalvavo.music.viewmodels.base.BaseItemViewModel;
import com.jalvavo.music.viewmodels.library.adapters.SearchHistoryCallback;
import com.jalvavo.music.viewmodels.library.adapters.SuggestionListAdapter;
import com.jalvavo.music.viewmodels.library.libraryBean.ChartsBean;
import com.jalvavo.music.viewmodels.library.searchModel.SearchHistoryBean;
import com.jalvavo.music.views.LabelsView;
import com.google.gson.Gson;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import music.commonlibrary.analytics.Analytics;
import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.SearchDataObtain;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.callback.DataCallbacks;

/**
 * One object is the callback for SoundCloud and YouTube answers, music list actions, search
 * history clicks and label clicks, so every answer lands on the same result lists and flags below.
 */
public class SearchViewModel extends BaseItemViewModel implements SoundConfigCallBack,
        YoutubeConfigCallBack, MusicListListener<DbMusic>, SearchHistoryCallback<SearchHistoryBean>, LabelsView.OnLabelClickListener {

    /**
     * Passed to each SuggestionListAdapter. It stays null unless setHostActivity runs before an
     * adapter is created, and an adapter once created keeps the value it got.
     */
    private Activity hostActivity;
    private ImageView clearButton;
    /**
     * Set by bindSearchInput. setupListeners, resetSearchAdapter, refreshAdapters and the
     * suggestion adapters all read it, so it must be bound first.
     */
    private EditText searchInput;
    private SearchDataObtain searchDataObtain;
    private SoundCloudConfigManager soundCloudConfigManager;
    private YouTubeConfigManager youTubeConfigManager;
    public String keyword;
    /**
     * Last query sent by Enter. The key listener skips a query equal to it, and emptying the field
     * resets it so the same text can be sent again.
     */
    private String lastSubmittedKey = "";
    /**
     * Query of the latest startSearch, reused by loadMore to ask SoundCloud for further songs of
     * the same text.
     */
    private String lastSearchKey;
    /**
     * Empty while the mixed overview is shown; otherwise the one category shown alone: Song, MV,
     * Playlist or the library_music string. Each reloading handler acts only for its own category.
     */
    public String searchType;
    public SearchFragment searchFragment;
    private SearchLayoutBinding2 binding;
    public SuggestionListAdapter suggestionAdapter;
    public SuggestionListAdapter chartsAdapter;
    /**
     * True makes updateEmptyViews hide the history title and labels; false shows them.
     */
    private boolean showEmptyHint = true;

    /**
     * Completion flags for the current query, one per source. submitSearch resets them and each
     * source's callback sets its own.
     */
    private boolean isYoutubeDone;
    private boolean isYoutubePlaylistDone;
    private boolean isSoundCloudDone;
    private boolean isLocalDone;

    /**
     * refreshAdapters copies youtubeSearchData into youtubeVideoData and youtubePlaylistData into
     * lastPlaylistData; the reloading handlers then overwrite youtubeVideoData and
     * lastPlaylistData with the newest page.
     */
    YoutubeVideoData youtubeSearchData, youtubeVideoData, youtubePlaylistData, lastPlaylistData;

    /**
     * The ...MoreResults lists hold a category view's rows without a header row. The plain lists
     * hold the overview's rows with their header at index 0.
     */
    private List<SearchResultBean> localMoreResults = Collections.synchronizedList(new ArrayList<SearchResultBean>());
    private List<SearchResultBean> localResults = Collections.synchronizedList(new ArrayList<SearchResultBean>());
    private List<SoundCloudMusic> soundCloudMoreResults = Collections.synchronizedList(new ArrayList<SoundCloudMusic>());
    private List<SoundCloudMusic> soundCloudResults = Collections.synchronizedList(new ArrayList<SoundCloudMusic>());

    /**
     * Observables for the layout. isNoResult turns true only after the awaited sources have
     * answered and left nothing to show.
     */
    public ObservableBoolean isEmptyState = new ObservableBoolean();
    public ObservableBoolean isNoResult = new ObservableBoolean(false);
    /**
     * Local songs of the newest type-0 batch. addLocalResultsToList copies them under a section
     * title into localResults.
     */
    private List<SearchResultBean> songPreviewResults;
    private List<Snippet> youtubeVideoItems;
    private List<Snippet> youtubeItems;
    private List<Snippet> playlistMoreItems;
    private List<Snippet> playlistItems;
    /**
     * Raw type-0 local results, handed as they are to the adapter by refreshAdapters.
     */
    private List<SearchDataObtain.SearchResult> searchResults;
    public SearchResultsAdapter searchAdapter;
    public boolean isKeywordSubmitted;
    public boolean pendingFlag;
    /**
     * The scroll listener sets isLoadingMore before calling loadMore, and a reloading answer
     * clears it. isLoadingMoreVideo mirrors the footer's hidden state, and either flag being true
     * stops the listener from loading again.
     */
    private boolean isLoadingMore;
    private boolean isLoadingMoreVideo;

    /**
     * These six overrides cast the untyped callback data to the type each handler expects and pass
     * the flag on unchanged; data of another type throws ClassCastException at the cast.
     */
    @Override
    public void onDataReloading(Object data, boolean isAppend) {
        onSoundCloudReloading((List<SoundCloudMusic>) data, isAppend);
    }

    @Override
    public void onDataResponse(Object data) {
        onSoundCloudResponse((List<SoundCloudMusic>) data);
    }

    @Override
    public void onYoutubeDataReloading(Object data, boolean isMv) {
        onYoutubeVideoReloading((YoutubeVideoData) data, isMv);
    }

    @Override
    public void onYoutubeDataResponse(Object data, boolean isMvSearch) {
        onYoutubeSearchResponse((YoutubeVideoData) data, isMvSearch);
    }

    @Override
    public void onYoutubeListDataReloading(Object data, boolean isPlaylist) {
        onYoutubePlaylistReloading((YoutubeVideoData) data, isPlaylist);
    }

    @Override
    public void onYoutubeListDataResponse(Object data, boolean isPlaylistSearch) {
        onYoutubePlaylistResponse((YoutubeVideoData) data, isPlaylistSearch);
    }

    /**
     * Builds the empty lists, both config managers and a first adapter, then hooks the scroll
     * listener. binding.searchResultList must already hold a LinearLayoutManager for the cast
     * below.
     */
    public SearchViewModel(Context context, SearchLayoutBinding2 binding) {
        super(context);
        isEmptyState.set(true);
        songPreviewResults = new ArrayList<>();
        youtubeVideoItems = Collections.synchronizedList(new ArrayList<Snippet>());
        youtubeItems = Collections.synchronizedList(new ArrayList<Snippet>());
        playlistMoreItems = Collections.synchronizedList(new ArrayList<Snippet>());
        playlistItems = Collections.synchronizedList(new ArrayList<Snippet>());
        searchResults = new ArrayList<>();
        this.binding = binding;
        soundCloudConfigManager = new SoundCloudConfigManager();
        youTubeConfigManager = new YouTubeConfigManager();
        searchAdapter = new SearchResultsAdapter(this.context);
        binding.searchResultList.setAdapter(searchAdapter);
        // Taken once; setAdapter does not replace a RecyclerView's layout manager, so it stays
        // valid when adapters are swapped. searchAdapter, by contrast, is read from the field on
        // each scroll.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) binding.searchResultList.getLayoutManager();
        binding.searchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int pos = layoutManager.findLastVisibleItemPosition();
                // Paging applies to category views only; showSearchCategory is the only place in
                // this class that sets filterType.
                if(TextUtils.isEmpty(searchAdapter.filterType)){
                    return;
                }
                // Fires when the last row is visible, e.g. 12 items with last visible position 11.
                // Position 0 is excluded, so a list whose only row is visible does not page.
                // Either loading flag blocks repeat calls while a page is pending.
                if (pos != 0 && pos + 1 == searchAdapter.getItemCount() && !isLoadingMore && !isLoadingMoreVideo) {
                    isLoadingMore = true;
                    loadMore();
                }
            }
        });

    }

    public void setSearchFragment(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    /**
     * With muze enabled it toasts the VIP text and hides skuLayout. Otherwise it logs to Analytics
     * and Answers, drops the keyboard and shows skuLayout.
     */
    public void onSkuSearchClick() {
        Analytics.logEvent("purchases_search_click");
        if (AppGlobalsKt.getMuzeEnable()) {
            String msgText = AppGlobalsKt.getResources().getString(R.string.sku_enjoy_vip);
            AppGlobalsKt.showToast(msgText);
            binding.skuLayout.setVisibility(View.GONE);
        } else {
            Analytics.logEvent("SkuSearchClick");
            CustomEvent event = new CustomEvent("SkuSearchClick");
            Answers.getInstance().logCustom(event);
            hideKeyboard();
            binding.skuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs an Activity context with a focused view, since the window token comes from that view;
     * in any other case it does nothing.
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null && imm.isActive()&& context instanceof Activity){
            View v = ((Activity) context).getCurrentFocus();
            if(v!=null){
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Reruns a query as a YouTube-only video search. The last argument false marks it as
     * standalone, so onYoutubeSearchResponse opens the MV category at once without waiting for the
     * other sources. setText also fires the text watcher, which shows the clear button for
     * non-empty text.
     */
    public void refreshSearchResults(String query) {
        isKeywordSubmitted = true;
        searchInput.setText(query);
        isEmptyState.set(true);
        isNoResult.set(false);
        // Clearing searchType keeps onYoutubeSearchResponse from returning early.
        searchType = "";
        clearAllResults();
        resetSearchAdapter();
        isYoutubeDone = false;
        binding.loadingProgress.setVisibility(View.VISIBLE);
        youtubeItems.clear();
        isEmptyState.set(false);
        setSearchEmptyState(true);

        youTubeConfigManager.refreshConfig(context, query, "", this, false);
    }

    /**
     * Must run before a search, since startSearch calls searchDataObtain directly.
     */
    public void initSearchDataObtain() {
        searchDataObtain = new SearchDataObtain(context, new SearchDataObtain.SearchCallback() {
            @Override
            public void onSearchResult(List<SearchDataObtain.SearchResult> searchResultList, String key) {
                // An empty batch changes nothing, so lists already filled stay as they are.
                if (searchResultList == null || searchResultList.size() == 0) {
                    return;
                }
                // Each non-empty batch clears the local lists first, so songPreviewResults holds
                // only the latest batch; online answers that came earlier stay. searchResults is not
                // cleared here.
                localResults.clear();
                songPreviewResults.clear();
                ChannelUtils.prepareResults(searchResultList);
                handleLocalResults(searchResultList);
            }

            @Override
            public void onSearchComplete() {
                // The local source counts as done even if no batch came. Its songs are added under
                // their section title, then the same check as in the online handlers runs; the
                // playlist flag is not part of it.
                isLocalDone = true;
                addLocalResultsToList();
                if (isSoundCloudDone && isLocalDone && isYoutubeDone) {
                    binding.loadingProgress.setVisibility(View.GONE);
                    if (soundCloudResults.isEmpty() && youtubeItems.isEmpty() && localResults.isEmpty() && playlistItems.isEmpty()) {
                        isEmptyState.set(true);
                        isNoResult.set(true);
                    } else {
                        isNoResult.set(false);
                    }
                    refreshAdapters();
                }
            }
        });
    }

    /**
     * Stores the flag and applies it at once.
     */
    public void setSearchEmptyState(boolean showHint) {
        showEmptyHint = showHint;
        updateEmptyViews();
    }

    public void updateEmptyViews() {
        binding.historyTitle.setVisibility(showEmptyHint ? View.GONE : View.VISIBLE);
        binding.historyLabels.setVisibility(showEmptyHint ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives the field focus, then asks for the keyboard 300 ms later from the view's message queue
     * rather than in this call.
     */
    public void bindSearchInput(EditText searchInput) {
        this.searchInput = searchInput;
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        searchInput.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
            }
        }, 300);
    }

    public void setClearButton(ImageView clearButton) {
        this.clearButton = clearButton;
    }

    /**
     * Both listeners use searchInput and clearButton, so bindSearchInput and setClearButton must
     * run first.
     */
    public void setupListeners() {
        searchInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    // An emptied field returns to the start screen. Results and category are
                    // dropped, and lastSubmittedKey is cleared so Enter can send the same text
                    // again. The history labels are then reloaded.
                    clearButton.setVisibility(View.GONE);
                    isEmptyState.set(true);
                    isNoResult.set(false);
                    searchType = "";
                    lastSubmittedKey = "";
                    clearAllResults();
                    resetSearchAdapter();
                    String jsonStr = MusicPreferences.getInstance(context).getString("last_fm_top_ranking", null);
                    // true hides history, so history shows only when a ranking JSON is stored.
                    setSearchEmptyState(TextUtils.isEmpty(jsonStr));
                    loadSuggestions();
                }
                // The button's word, with it in the layout, shows and hides with it.
                ((View) clearButton.getParent()).setVisibility(clearButton.getVisibility());
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey runs for both key-down and key-up of Enter. The first event sets
                // lastSubmittedKey, so the equality check ignores the second. The same text is not
                // resubmitted by Enter until a different query has gone through this path or the
                // field has been cleared.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String queryStr = searchInput.getText().toString();
                    if (!queryStr.isEmpty() && !queryStr.equals(lastSubmittedKey)) {
                        isEmptyState.set(true);
                        isNoResult.set(false);
                        searchType = "";
                        clearAllResults();
                        resetSearchAdapter();
                        keyword = queryStr;
                        lastSubmittedKey = searchInput.getText().toString();
                        // Saved to history before the search starts; the null argument means
                        // nothing runs after the save here.
                        LocalMusicLoader.getInstance(context).addSearchHistory(searchInput.getText().toString(), null);
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The context is cast to Activity to reach the focused view's window
                        // token.
                        imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        submitSearch(searchInput.getText().toString());
                    }
                }
                // Returning false leaves the key event to the field's default handling.
                return false;
            }
        });

    }

    /**
     * A new adapter drops the old one's rows, header flags and filterType. It gets the same query,
     * fragment, field and view model that refreshAdapters sets again later.
     */
    private void resetSearchAdapter() {
        searchAdapter = new SearchResultsAdapter(context);
        binding.searchResultList.setAdapter(searchAdapter);
        searchAdapter.setSearchQuery(keyword);
        searchAdapter.setSearchFragment(searchFragment);
        searchAdapter.setSearchEditText(searchInput);
        searchAdapter.setViewModel(this);
    }

    /**
     * The first entry's type decides for the whole batch: only type-0 batches feed searchResults
     * and songPreviewResults, and beans built for other types are dropped. Each bean uses 1000 as
     * its last argument, where addLocalSection's title uses 1001.
     */
    private void handleLocalResults(List<SearchDataObtain.SearchResult> searchResultList) {
        // get(0) needs a non-empty list, which onSearchResult checks before calling.
        int type = searchResultList.get(0).type;
        List<SearchResultBean> localResultList = new ArrayList<>();
        if (type == 0) {
            searchResults.addAll(searchResultList);
        }

        for (SearchDataObtain.SearchResult searchResult : searchResultList) {
            SearchResultBean searchResultBean = new SearchResultBean(searchResult.title, searchResult.subtitle, searchResult.description,
                    searchResult.id, searchResult.type, 1000);
            localResultList.add(searchResultBean);
        }

        if (type == 0) {
            songPreviewResults.addAll(localResultList);
        }
    }

    /**
     * Reads the stored ranking as a JSON array of strings and shows entries of at most 20
     * characters as chart labels. With nothing stored it hides history instead.
     */
    public void showLastFmRanking() {
        String jsonStr = MusicPreferences.getInstance(context).getString("last_fm_top_ranking", null);
        if (!TextUtils.isEmpty(jsonStr)) {
            List<String> urls = Arrays.asList(new Gson().fromJson(jsonStr, String[].class));
            // Arrays.asList gives a fixed-size list whose remove throws
            // UnsupportedOperationException, so the entries are copied into an ArrayList first.
            List<String> stringList = new ArrayList<>(urls);
            // Walking from the end keeps the indices still to visit from shifting on removal. For
            // [a, a 25-character entry, b], index 2 stays, index 1 goes and index 0 stays.
            for (int i = stringList.size() - 1; i >= 0; i--) {
                if (stringList.get(i).length() > 20) {
                    stringList.remove(i);
                }
            }
            setSearchEmptyState(false);
            // Created once and then only refilled, so it keeps the hostActivity it first got.
            if (chartsAdapter == null) {
                chartsAdapter = new SuggestionListAdapter(hostActivity, context, searchInput, this);
            }
            chartsAdapter.setData(stringList);
            chartsAdapter.setListener(this);
            binding.chartsList.setAdapter(chartsAdapter);
        } else {
            setSearchEmptyState(true);
        }
    }

    /**
     * Loads history asynchronously and shows it as labels, at most 4 through maxCount. The adapter
     * is created on the first answer and reused afterwards.
     */
    public void loadSuggestions() {
        LocalMusicLoader.getInstance(context).getSearchHistory(new DataCallbacks.ResultCallback<List<String>>() {
                @Override
                public void onResult(List<String> stringList) {
                    if (suggestionAdapter == null) {
                        suggestionAdapter = new SuggestionListAdapter(hostActivity, context, searchInput, SearchViewModel.this);
                    }
                    suggestionAdapter.setData(stringList);
                    suggestionAdapter.maxCount = 4;
                    suggestionAdapter.setListener(SearchViewModel.this);
                    binding.historyLabels.setAdapter(suggestionAdapter);
                }
            });
    }

    /**
     * After this, localResults starts with the section title. refreshAdapters and showLocalMore
     * rely on that row being at index 0.
     */
    private void addLocalResultsToList() {
        if (songPreviewResults != null && songPreviewResults.size() > 0) {
            addLocalSection(context.getString(R.string.library_music), 0);
            localResults.addAll(songPreviewResults);
        }
    }

    private void addLocalSection(String title, int type) {
        SearchResultBean sectionTitleBean = new SearchResultBean(title, "", "music", 0, type, 1001);
        localResults.add(sectionTitleBean);
    }

    /**
     * Clears every result list, then starts the local search, SoundCloud and both YouTube
     * requests. The true arguments mark the YouTube requests as parts of the mixed search, so
     * their handlers wait for the other sources.
     */
    private void startSearch(String query) {
        clearAllResults();
        lastSearchKey = query;
        searchDataObtain.search(query);
        // startSearch is reached only through submitSearch, so isSoundCloudDone is true here only
        // when SoundCloud is switched off; that source is then neither asked nor awaited.
        if (soundCloudConfigManager != null && !isSoundCloudDone) {
            soundCloudConfigManager.refreshConfig(context, query, this);
        }
        youTubeConfigManager.refreshConfig(context, query, "", this, true);
        youTubeConfigManager.refreshListConfig(context, query, "", this, true);
    }


    /**
     * Song asks SoundCloud for more songs of lastSearchKey with the footer loading. MV and
     * Playlist send no request here: they hide the footer and set isLoadingMoreVideo, which stops
     * the scroll listener from calling again.
     */
    private void loadMore() {
        if (TextUtils.isEmpty(searchType))
            return;
        if (searchType.equals("Song")) {
            if (soundCloudConfigManager != null) {
                searchAdapter.showFooterLoading();
                soundCloudConfigManager.reLoadingConfig(context, lastSearchKey, this);
            }
        } else if (searchType.equals("MV")) {
            isLoadingMoreVideo = true;
            searchAdapter.setFooterHidden(isLoadingMoreVideo);
            searchAdapter.updateFooterState(false);
        } else if (searchType.equals("Playlist")) {
            isLoadingMoreVideo = true;
            searchAdapter.setFooterHidden(isLoadingMoreVideo);
            searchAdapter.updateFooterState(false);
        }
    }

    /**
     * Empties overview and category lists alike, in place. The response handlers may later replace
     * soundCloudResults, youtubeItems and playlistItems with the lists they receive.
     */
    private void clearAllResults() {
        searchResults.clear();
        localResults.clear();
        songPreviewResults.clear();
        youtubeItems.clear();
        playlistItems.clear();
        soundCloudResults.clear();
        youtubeVideoItems.clear();
        soundCloudMoreResults.clear();
        localMoreResults.clear();

    }

    public void onSearchFooterClick(View view) {
        int footerIndex = searchAdapter.getBeanResults().size() - 1;
        localResults.remove(footerIndex);
        localResults.addAll(songPreviewResults.subList(3, songPreviewResults.size()));
        searchAdapter.setBeanResults(localResults);

        searchAdapter.notifyItemRemoved(footerIndex);
        if (songPreviewResults.size() - 4 > 1) {
            searchAdapter.notifyItemInserted(4);
        }
    }

    @Override
    public void onSelectMusic(List<DbMusic> dbMusicList) {

    }

    /**
     * The play source is logged by screen state. On the start screen, type 7 goes to Analytics and
     * AppsFlyer; with results shown, type 6 goes to Analytics only. Then the list plays.
     */
    @Override
    public void onPlayMusic(List<DbMusic> dbMusicList) {
        if (isEmptyState.get()) {
            Analytics.logEvent("play_music_source", "type", 7);
            Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("type", 7);
            AppsFlyerLib.getInstance().trackEvent(MusicApplication.context, "play_music_source", eventValues);
        } else {
            Analytics.logEvent("library_shuffle_click", "type", 6);
        }
        MusicController.getInstance(context).play(dbMusicList, null);
    }

    /**
     * Same logging as onPlayMusic, then shuffled playback.
     */
    @Override
    public void onShuffleMusic(List<DbMusic> dbMusicList) {
        if (isEmptyState.get()) {
            Analytics.logEvent("play_music_source", "type", 7);
            Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("type", 7);
            AppsFlyerLib.getInstance().trackEvent(MusicApplication.context, "play_music_source", eventValues);
        } else {
            Analytics.logEvent("library_shuffle_click", "type", 6);
        }
        MusicController.getInstance(context).shufflePlay(dbMusicList, null);
    }

    /**
     * The dialog uses the fragment's context, so searchFragment must be set. The toast names the
     * playlist the callback reports.
     */
    @Override
    public void onAddToPlaylist(final List<DbMusic> dbMusic) {
        DialogManager.getInstance().showAddToPlaylistDialog(searchFragment.getContext(), dbMusic, new AddToPlaylistCallback(){

            @Override
            public void onAdded(Integer id) {
                Toast.makeText(context, context.getString(R.string.dialog_add_to_playlist_toast, getPlaylistName()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDeleteMusic(List<DbMusic> dbMusicList) {

    }

    @Override
    public void onShowArtist(List<DbMusic> artist) {

    }

    @Override
    public void onShowAlbum(List<DbMusic> album) {

    }

    @Override
    public void onShowGenre(List<DbMusic> genre) {

    }

    /**
     * Dispatches on the clicked view's id. The title's delete asks before clearing all history. A
     * history entry fills the field, puts the cursor at its end, searches it and hides history.
     */
    public void onHistoryItemClick(View v, final SearchHistoryBean item) {
        switch (v.getId()) {
            case R.id.title_delete:
                DialogManager.getInstance()
                        .showConfirmDialog(context, context.getString(R.string.dialog_sample_delete_search_history),
                                context.getString(R.string.library_create_dialog_cancel),
                                context.getString(R.string.dialog_clear_confirm),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clearSearchHistory();
                                        DialogManager.getInstance().dismiss();
                                    }
                                });
                break;
            case R.id.content_delete:

                break;
            case R.id.history_content:
                searchInput.setText(item.name);
                searchInput.setSelection(item.name.length());
                submitSearch(item.name);
                setSearchEmptyState(true);
                break;
        }
    }

    private void clearSearchHistory() {
        Analytics.logEvent("search_all_clear_click");
        // The labels reload once the clear has finished, so they show the emptied history.
        LocalMusicLoader.getInstance(context).clearSearchHistory(cleared -> loadSuggestions());
    }

    /**
     * After the media are added, it opens the target playlist's video list and toasts its name.
     */
    public void addCloudToPlaylist(final List<CloudMedia> list) {
        DialogManager.getInstance().showAddCloudToPlaylistDialog(searchFragment, list, new AddToPlaylistCallback() {
            @Override
            public void onAdded(Integer id) {
                searchFragment.startFragment(VideoListFragment.newInstance(getPlaylistId()));
                Toast.makeText(context, context.getString(R.string.dialog_add_to_playlist_toast, getPlaylistName()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the mixed search. The keyboard is hidden and the event logged even for an empty key,
     * which returns after setting only keyword and isKeywordSubmitted.
     */
    public void submitSearch(final String searchKey) {
        isKeywordSubmitted = false;
        Analytics.logEvent("search_result_show", "key", searchKey);
        keyword = searchKey;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (TextUtils.isEmpty(searchKey))
            return;

        // Back to the overview, as the Enter key does, so a search from a category list is shown.
        searchType = "";
        resetSearchAdapter();

        // Reset before startSearch, so every answer for this key is awaited afresh.
        isLocalDone = false;
        isYoutubeDone = false;
        // SoundCloud is asked only while the settings' switch allows it; otherwise it counts as done.
        isSoundCloudDone = !MusicPreferences.getInstance(context).isSoundCloudEnabled();
        isYoutubePlaylistDone = false;

        binding.loadingProgress.setVisibility(View.VISIBLE);
        localResults.clear();
        youtubeItems.clear();
        soundCloudResults.clear();
        isEmptyState.set(false);
        setSearchEmptyState(true);

        startSearch(searchKey);
    }

    /**
     * A non-empty answer replaces soundCloudResults with the received list and puts a title row at
     * index 0. A null or empty answer leaves the list that submitSearch and startSearch emptied.
     */
    public void onSoundCloudResponse(List<SoundCloudMusic> soundcloudResult) {
        if (!TextUtils.isEmpty(searchType))
            return;
        isSoundCloudDone = true;
        if (soundcloudResult != null && !soundcloudResult.isEmpty()) {
            soundCloudResults = soundcloudResult;
            SoundCloudMusic musicTitle = new SoundCloudMusic(0, 0, 0,
                    context.getString(R.string.search_online_music_title), "", "", null);
            soundCloudResults.add(0, musicTitle);
        }

        // The same check closes onSearchComplete and the mixed YouTube video answer; whichever of
        // these three sources answers last hides the progress and builds the overview.
        if (isYoutubeDone && isSoundCloudDone && isLocalDone) {
            binding.loadingProgress.setVisibility(View.GONE);
            if (soundCloudResults.isEmpty() && youtubeItems.isEmpty() && localResults.isEmpty() && playlistItems.isEmpty()) {
                isEmptyState.set(true);
                isNoResult.set(true);
            } else {
                isNoResult.set(false);
            }
            refreshAdapters();
        }
    }

    /**
     * isAppend becomes the footer's hidden state. A page is appended only when category rows are
     * already listed and the page is non-empty. Otherwise a pending load is ended with
     * updateFooterState(false) and a full refresh.
     */
    public void onSoundCloudReloading(List<SoundCloudMusic> soundcloudResult, boolean isAppend) {
        if (TextUtils.isEmpty(searchType) || !searchType.equals("Song"))
            return;

        isLoadingMoreVideo = isAppend;
        searchAdapter.setFooterHidden(isLoadingMoreVideo);

        if (soundCloudMoreResults != null && !soundCloudMoreResults.isEmpty()
                && soundcloudResult != null && !soundcloudResult.isEmpty()) {
            soundCloudMoreResults.addAll(soundcloudResult);
            searchAdapter.setSongs(soundCloudMoreResults);
            // The size after appending is passed as the position; for example 20 rows plus a page
            // of 10 gives 30.
            searchAdapter.notifyItemInserted(soundCloudMoreResults.size());
            searchAdapter.updateFooterState(true);
            isLoadingMore = false;

        } else if (isLoadingMore) {
            isLoadingMore = false;
            searchAdapter.updateFooterState(false);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each section gets at most a fixed number of rows, counting its header row at index 0, and
     * its header flag is set when rows were cut. For example, 8 local rows (title plus 7 songs)
     * show the first 4, the title and 3 songs, and set showLibraryHeader.
     */
    public void refreshAdapters() {
        // bind youtube video response
        youtubeVideoData = youtubeSearchData;
        lastPlaylistData = youtubePlaylistData;

        searchAdapter.setSearchQuery(keyword);
        searchAdapter.setSearchFragment(searchFragment);
        searchAdapter.setSearchEditText(searchInput);
        searchAdapter.setViewModel(this);

        // set results to searchAdapter
        if (localResults.size() > 4) {
            // subList hands the adapter a view backed by localResults, not a copy.
            searchAdapter.setBeanResults(localResults.subList(0, 4));
            searchAdapter.showLibraryHeader = true;
        } else {
            searchAdapter.setBeanResults(localResults);
            searchAdapter.showLibraryHeader = false;
        }
        // youtube video response
        if (youtubeItems.size() > 6) {
            searchAdapter.setMvSnippets(youtubeItems.subList(0, 6));
            searchAdapter.showMvHeader = true;
        } else {
            searchAdapter.setMvSnippets(youtubeItems);
            searchAdapter.showMvHeader = false;
        }
        // youtube playlists response
        if (playlistItems.size() > 4) {
            searchAdapter.setPlaylistSnippets(playlistItems.subList(0, 4));
            searchAdapter.showPlaylistHeader = true;
        } else {
            searchAdapter.setPlaylistSnippets(playlistItems);
            searchAdapter.showPlaylistHeader = false;
        }
        // only show 4 soundcloud songs
        if (soundCloudResults.size() > 4) {
            searchAdapter.setSongs(soundCloudResults.subList(0, 4));
            searchAdapter.showSongHeader = true;
        } else {
            searchAdapter.setSongs(soundCloudResults);
            searchAdapter.showSongHeader = false;
        }

        searchAdapter.setSearchResults(searchResults);
        binding.setSearchModel(this);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Only String labels act: the text is logged as the trend, put in the field and sent as a
     * mixed search.
     */
    @Override
    public void onLabelClick(TextView label, Object model, int position) {
        if (model != null && model instanceof String) {
            HashMap<String, String> params = new HashMap<>(1);
            String trend = (String) model;
            params.put("type", trend);
            Analytics.logEvent("search_trending_click", params);
            searchInput.setText(trend);
            submitSearch(trend);
        }
    }

    /**
     * Does nothing while charts are off in settings. The answer hides progress, shows history and
     * fills chartsList with the tracks, with a title entry first when there are any; a null
     * playlist or null tracks only hides progress.
     */
    public void loadChartsPlaylist() {
        if(!MusicPreferences.getInstance(context).isChartsEnabled()){
            return;
        }
        binding.loadingProgress.setVisibility(View.VISIBLE);
        binding.loadingProgress.show();
        soundCloudConfigManager.requestPlaylistConfig(context, new SoundConfigCallBack() {
            @Override
            public void onDataReloading(Object data, boolean refresh) {
                onChartsReloading((ChartsBean) data, refresh);
            }

            @Override
            public void onDataResponse(Object data) {
                onChartsResponse((ChartsBean) data);
            }

            public void onChartsResponse(ChartsBean playlist) {
                binding.loadingProgress.hide();
                if (playlist == null || playlist.getTracks() == null) {
                    return;
                }
                setSearchEmptyState(false);
                if (chartsAdapter == null) {
                    chartsAdapter = new SuggestionListAdapter(hostActivity, context, searchInput, SearchViewModel.this);
                }
                if (!playlist.getTracks().isEmpty()) {
                    SoundCloudMusic musicTitle = new SoundCloudMusic(context.getString(R.string.search_charts), 2);
                    playlist.getTracks().add(0, musicTitle);
                }
                chartsAdapter.setCharts(playlist.getTracks());
                binding.chartsList.setAdapter(chartsAdapter);
            }

            public void onChartsReloading(ChartsBean playlist, boolean refresh) {

            }
        });
    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * A non-empty answer is kept, its item list becomes youtubeItems, and an empty Snippet goes to
     * index 0 as the section header.
     */
    public void onYoutubeSearchResponse(YoutubeVideoData youtubeVideoData, boolean isMvSearch) {
        if (!TextUtils.isEmpty(searchType))
            return;

        isYoutubeDone = true;
        if (youtubeVideoData != null && youtubeVideoData.getItems() != null
                && !youtubeVideoData.getItems().isEmpty()) {
            this.youtubeSearchData = youtubeVideoData;
            this.youtubeVideoData = youtubeVideoData;
            youtubeItems = youtubeVideoData.getItems();
            // empty snippet as section header
            Snippet headerSnippet = new Snippet();
            youtubeItems.add(0, headerSnippet);
        }

        // && binds tighter than ||, so a standalone video search passes at once and judges
        // emptiness on videos alone. A mixed one waits until the local, SoundCloud and video
        // sources are done.
        if (!isMvSearch || isYoutubeDone && isSoundCloudDone && isLocalDone) {
            if (isMvSearch) {
                binding.loadingProgress.setVisibility(View.GONE);
                if (soundCloudResults.isEmpty() && youtubeItems.isEmpty()
                        && localResults.isEmpty() && playlistItems.isEmpty()) {
                    isEmptyState.set(true);
                    isNoResult.set(true);
                } else {
                    isNoResult.set(false);
                }
                refreshAdapters();
            } else {
                binding.loadingProgress.setVisibility(View.GONE);
                if (youtubeItems.isEmpty()) {
                    isEmptyState.set(true);
                    isNoResult.set(true);
                } else {
                    isNoResult.set(false);
                }

                // Opens the MV category straight from the standalone answer; showVideoMore drops
                // the header added above.
                showSearchCategory("MV");
            }
        }
    }

    /**
     * Stores the newest page, takes the footer's hidden state from isMv, and appends the page when
     * videos are already listed. An empty page ends a pending load with updateFooterState(false).
     */
    public void onYoutubeVideoReloading(YoutubeVideoData youtubeVideoData, boolean isMv) {
        if (TextUtils.isEmpty(searchType) || !searchType.equals("MV"))
            return;

        this.youtubeVideoData = youtubeVideoData;

        isLoadingMoreVideo = isMv;
        searchAdapter.setFooterHidden(isLoadingMoreVideo);

        if (youtubeVideoItems != null && !youtubeVideoItems.isEmpty()
                && youtubeVideoData != null && youtubeVideoData.getItems() != null && !youtubeVideoData.getItems().isEmpty()) {
            youtubeVideoItems.addAll(youtubeVideoData.getItems());
            searchAdapter.setMvSnippets(youtubeVideoItems);
            searchAdapter.notifyItemInserted(youtubeVideoItems.size());
            searchAdapter.updateFooterState(true);
            isLoadingMore = false;

        } else if (isLoadingMore) {
            isLoadingMore = false;
            searchAdapter.updateFooterState(false);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like the video handler but sets isYoutubePlaylistDone. Its mixed-search gate waits for
     * all four flags, so when playlists arrive after the other three sources have built the
     * overview, the overview is rebuilt with them.
     */
    public void onYoutubePlaylistResponse(YoutubeVideoData youtubeVideoData, boolean isPlaylistSearch) {
        if (!TextUtils.isEmpty(searchType))
            return;

        isYoutubePlaylistDone = true;
        if (youtubeVideoData != null && youtubeVideoData.getItems() != null
                && !youtubeVideoData.getItems().isEmpty()) {
            this.youtubePlaylistData = youtubeVideoData;
            lastPlaylistData = youtubeVideoData;
            playlistItems = youtubeVideoData.getItems();
            // empty snippet as section header
            Snippet headerSnippet = new Snippet();
            playlistItems.add(0, headerSnippet);
        }

        if (!isPlaylistSearch || isYoutubeDone && isSoundCloudDone && isLocalDone && isYoutubePlaylistDone) {
            if (isPlaylistSearch) {
                binding.loadingProgress.setVisibility(View.GONE);
                if (playlistItems.isEmpty() && soundCloudResults.isEmpty()
                        && youtubeItems.isEmpty() && localResults.isEmpty()) {
                    isEmptyState.set(true);
                    isNoResult.set(true);
                } else {
                    // The other three may have found nothing before and shown the start screen.
                    isEmptyState.set(false);
                    isNoResult.set(false);
                }

                refreshAdapters();
            } else {
                binding.loadingProgress.setVisibility(View.GONE);
                if (playlistItems.isEmpty()) {
                    isEmptyState.set(true);
                    isNoResult.set(true);
                } else {
                    isNoResult.set(false);
                }
                // A standalone playlist answer opens the Playlist category directly.
                showSearchCategory("Playlist");
            }
        }
    }

    /**
     * Appends like onYoutubeVideoReloading, using playlistMoreItems and lastPlaylistData.
     */
    public void onYoutubePlaylistReloading(YoutubeVideoData youtubeVideoData, boolean isPlaylist) {
        if (TextUtils.isEmpty(searchType) || !searchType.equals("Playlist"))
            return;

        this.lastPlaylistData = youtubeVideoData;

        isLoadingMoreVideo = isPlaylist;
        searchAdapter.setFooterHidden(isLoadingMoreVideo);

        if (playlistMoreItems != null && !playlistMoreItems.isEmpty()
                && youtubeVideoData != null && youtubeVideoData.getItems() != null && !youtubeVideoData.getItems().isEmpty()) {
            playlistMoreItems.addAll(youtubeVideoData.getItems());
            searchAdapter.setPlaylistSnippets(playlistMoreItems);
            searchAdapter.notifyItemInserted(playlistMoreItems.size());
            searchAdapter.updateFooterState(true);
            isLoadingMore = false;

        } else if (isLoadingMore) {
            isLoadingMore = false;
            searchAdapter.updateFooterState(false);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The new adapter's filterType enables scroll paging. The local category opens only with more
     * than 4 local rows, i.e. more than the overview shows, so title plus 3 songs stays in the
     * overview. Song leaves the footer unhidden; MV and Playlist hide it.
     */
    public void showSearchCategory(String type) {
        boolean isLocalFilter = type.equals(context.getString(R.string.library_music));
        if(isLocalFilter && localResults.size() <= 4){
            return;
        }
        searchAdapter = new SearchResultsAdapter(context);
        binding.searchResultList.setAdapter(searchAdapter);
        searchAdapter.setSearchQuery(keyword);
        searchAdapter.setSearchFragment(searchFragment);
        searchAdapter.setSearchEditText(searchInput);
        searchAdapter.setViewModel(this);
        searchType = type;
        searchAdapter.filterType = type;

        if (type.equals(context.getString(R.string.library_music))) {
            showLocalMore();
        } else if (type.equals("Song")) {
            isLoadingMoreVideo = false;
            searchAdapter.setFooterHidden(isLoadingMoreVideo);
            showSongMore();
        } else if (type.equals("MV")) {
            isLoadingMoreVideo = true;
            searchAdapter.setFooterHidden(isLoadingMoreVideo);
            showVideoMore();
        } else if (type.equals("Playlist")) {
            isLoadingMoreVideo = true;
            searchAdapter.setFooterHidden(isLoadingMoreVideo);
            showPlaylistMore();
        }
    }

    /**
     * Copies the overview's videos and drops index 0, the empty header snippet, so only videos are
     * listed; an empty list stays empty.
     */
    private void showVideoMore() {
        searchAdapter.clearResults();
        youtubeVideoItems.clear();
        youtubeVideoItems.addAll(youtubeItems);
        // remove header
        if (youtubeVideoItems != null && youtubeVideoItems.size() > 0) {
            youtubeVideoItems.remove(0);
        }
        searchAdapter.setMvSnippets(youtubeVideoItems);
        searchAdapter.notifyDataSetChanged();
        Analytics.logEvent("search_result_more_click", "category", "youtube");
    }

    /**
     * Copies the overview's playlists and drops the empty header snippet at index 0.
     */
    private void showPlaylistMore() {
        searchAdapter.clearResults();
        playlistMoreItems.clear();
        playlistMoreItems.addAll(playlistItems);
        // remove header
        if (playlistMoreItems != null && playlistMoreItems.size() > 0) {
            playlistMoreItems.remove(0);
        }
        searchAdapter.setPlaylistSnippets(playlistMoreItems);
        searchAdapter.notifyDataSetChanged();
        Analytics.logEvent("search_result_more_click", "category", "youtube_list");
    }

    /**
     * Copies the SoundCloud rows minus the title row at index 0; an empty list stays empty.
     */
    private void showSongMore() {
        searchAdapter.clearResults();
        soundCloudMoreResults.clear();
        soundCloudMoreResults.addAll(soundCloudResults);
        //remove header
        if (soundCloudMoreResults.size() > 0) {
            soundCloudMoreResults.remove(0);
        }
        searchAdapter.setSongs(soundCloudMoreResults);
        searchAdapter.notifyDataSetChanged();
        Analytics.logEvent("search_result_more_click", "category", "soundcloud");
    }

    /**
     * Drops the section title at index 0. showSearchCategory comes here only with more than 4
     * local rows, so index 0 exists.
     */
    private void showLocalMore() {
        searchAdapter.clearResults();
        localMoreResults.clear();
        localMoreResults.addAll(localResults);
        //remove header
        localMoreResults.remove(0);
        searchAdapter.setBeanResults(localMoreResults);
        searchAdapter.notifyDataSetChanged();
        Analytics.logEvent("search_result_more_click", "category", "local");
    }

}
