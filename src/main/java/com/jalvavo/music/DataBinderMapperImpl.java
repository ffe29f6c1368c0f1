/*
 * Builds the typed binding object for an inflated layout's root view, for the Android data binding
 * framework. One static table gives each R.layout id this mapper handles a dense internal id from
 * 1 to 125. getDataBinder looks the layout up in that table and requires the root view to carry a
 * tag. It then passes the internal id to one of three group methods, each a switch that compares
 * the tag string and constructs one binding class. getLayoutId goes the other way, from a tag
 * string back to an R.layout id, and answers only for layouts in the same table;
 * collectDependencies returns two more mappers.
 */
package com.jalvavo.music;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvavo.music.databinding.ActivityAbsContentBinding;
import com.jalvavo.music.databinding.ActivityLockBinding;
import com.jalvavo.music.databinding.ActivitySelectBinding;
import com.jalvavo.music.databinding.ActivitySplashBinding;
import com.jalvavo.music.databinding.ActivityTimerBinding;
import com.jalvavo.music.databinding.ActivityVideoViewBinding;
import com.jalvavo.music.databinding.ActivityWelcomeBinding;
import com.jalvavo.music.databinding.AdBannerBinding;
import com.jalvavo.music.databinding.AlbumListItemBinding;
import com.jalvavo.music.databinding.ArtistListItemBinding;
import com.jalvavo.music.databinding.CommonDialogBinding;
import com.jalvavo.music.databinding.DeleteDialogLayoutBinding;
import com.jalvavo.music.databinding.DialogAdd2playlistBinding;
import com.jalvavo.music.databinding.DialogAdd2playlistContentItemBinding;
import com.jalvavo.music.databinding.DialogAddVideoListBinding;
import com.jalvavo.music.databinding.DialogMusicplayEditBinding;
import com.jalvavo.music.databinding.DialogNotAvailableBinding;
import com.jalvavo.music.databinding.DialogPlayEditBinding;
import com.jalvavo.music.databinding.DialogPlaylistEditBinding;
import com.jalvavo.music.databinding.DialogSkuGuideBinding2;
import com.jalvavo.music.databinding.DialogStarsLayoutBinding;
import com.jalvavo.music.databinding.DialogTestEditBinding;
import com.jalvavo.music.databinding.DialogTimerPickerBinding;
import com.jalvavo.music.databinding.DialogVideoMoreListBinding;
import com.jalvavo.music.databinding.DialogVideoplayEditBinding;
import com.jalvavo.music.databinding.FolderListItemBinding;
import com.jalvavo.music.databinding.FragmentAlbumListBinding;
import com.jalvavo.music.databinding.FragmentAlbumSongsListBinding;
import com.jalvavo.music.databinding.FragmentArtistListBinding;
import com.jalvavo.music.databinding.FragmentFolderBinding;
import com.jalvavo.music.databinding.FragmentGenreListBinding;
import com.jalvavo.music.databinding.FragmentHomeBinding;
import com.jalvavo.music.databinding.FragmentHomeFirstitemBinding;
import com.jalvavo.music.databinding.FragmentHomeTopicItemBinding;
import com.jalvavo.music.databinding.FragmentLibBinding;
import com.jalvavo.music.databinding.FragmentLibListViewBinding;
import com.jalvavo.music.databinding.FragmentLibraryPlaylistFavoriteBinding;
import com.jalvavo.music.databinding.FragmentLibraryPlaylistMusiclBinding;
import com.jalvavo.music.databinding.FragmentLibraryPlaylistVideoBinding;
import com.jalvavo.music.databinding.FragmentMvCategoryBinding;
import com.jalvavo.music.databinding.FragmentMvCategoryItemBinding;
import com.jalvavo.music.databinding.FragmentPlaylistBinding;
import com.jalvavo.music.databinding.FragmentSettingsBinding;
import com.jalvavo.music.databinding.FragmentSkuDetailBinding;
import com.jalvavo.music.databinding.FragmentSkuDetailItemBinding;
import com.jalvavo.music.databinding.FragmentSongsBinding;
import com.jalvavo.music.databinding.GenreItemBinding;
import com.jalvavo.music.databinding.HomeStyleDetailItem3Binding;
import com.jalvavo.music.databinding.HomeStyleDetailItem3V2Binding;
import com.jalvavo.music.databinding.HomeStyleDetailItem4Binding;
import com.jalvavo.music.databinding.HomeStyleDetailItem5Binding;
import com.jalvavo.music.databinding.HomeStyleDetailItem6Binding;
import com.jalvavo.music.databinding.HomeStyleDetailItem7Binding;
import com.jalvavo.music.databinding.HomeStyleDetailItemBinding;
import com.jalvavo.music.databinding.HomeStyleItemBinding;
import com.jalvavo.music.databinding.ItemAlbumSongTitleBinding;
import com.jalvavo.music.databinding.ItemAlbumSongsBinding;
import com.jalvavo.music.databinding.ItemHistoryContentBinding;
import com.jalvavo.music.databinding.ItemHistoryTitleBinding;
import com.jalvavo.music.databinding.ItemSearchListBinding;
import com.jalvavo.music.databinding.ItemSearchMoreTypeLayoutBinding;
import com.jalvavo.music.databinding.ItemSearchPopHistoryBinding;
import com.jalvavo.music.databinding.ItemSearchTrendBinding;
import com.jalvavo.music.databinding.ItemSearchTypeLayoutBinding;
import com.jalvavo.music.databinding.ItemSoundcloudPlaylistListBinding;
import com.jalvavo.music.databinding.ItemSoundcloudSearchListBinding;
import com.jalvavo.music.databinding.ItemVideoFootBinding;
import com.jalvavo.music.databinding.ItemVideoListBinding;
import com.jalvavo.music.databinding.ItemYoutubeListSearchListBinding;
import com.jalvavo.music.databinding.ItemYoutubeSearchListBinding;
import com.jalvavo.music.databinding.LayoutDynamicDialogBinding;
import com.jalvavo.music.databinding.LayoutHomePageBinding;
import com.jalvavo.music.databinding.LayoutMusicPlayQueueBinding;
import com.jalvavo.music.databinding.LayoutPlayerBinding;
import com.jalvavo.music.databinding.LayoutSearchBinding;
import com.jalvavo.music.databinding.LayoutVideoFullScreenBinding;
import com.jalvavo.music.databinding.LayoutVideoPlayQueueBinding;
import com.jalvavo.music.databinding.LibAllListItemBinding;
import com.jalvavo.music.databinding.LibLv2MusicItemBinding;
import com.jalvavo.music.databinding.LibLv2MvItemBinding;
import com.jalvavo.music.databinding.LibLv2PlItemBinding;
import com.jalvavo.music.databinding.LibMusicPlItemBinding;
import com.jalvavo.music.databinding.LibMvPlItemBinding;
import com.jalvavo.music.databinding.LibSecondTitleItemBinding;
import com.jalvavo.music.databinding.LibTitleItemBinding;
import com.jalvavo.music.databinding.LibraryMenuBinding;
import com.jalvavo.music.databinding.MusicImageItemBinding;
import com.jalvavo.music.databinding.MusicItemBinding;
import com.jalvavo.music.databinding.MusicListItemBinding;
import com.jalvavo.music.databinding.PlayerBinding;
import com.jalvavo.music.databinding.PlayerDetailBinding;
import com.jalvavo.music.databinding.PlaylistFavoriteContentItemBinding;
import com.jalvavo.music.databinding.PlaylistFavoriteTitleItemBinding;
import com.jalvavo.music.databinding.PlaylistItemBinding;
import com.jalvavo.music.databinding.PlaylistMusicContentItemBinding;
import com.jalvavo.music.databinding.PlaylistMusicTitleItemBinding;
import com.jalvavo.music.databinding.PlaylistTitleItemBinding;
import com.jalvavo.music.databinding.PlaylistVideoContentItemBinding;
import com.jalvavo.music.databinding.PlaylistVideoTitleItemBinding;
import com.jalvavo.music.databinding.RecyclerSectionBinding;
import com.jalvavo.music.databinding.SearchDividerLineLayoutBinding;
import com.jalvavo.music.databinding.SearchLayoutBinding2;
import com.jalvavo.music.databinding.SlidingPlayerBinding;
import com.jalvavo.music.databinding.SlidingTabItemBinding2;
import com.jalvavo.music.databinding.SnackRecLayoutBinding;
import com.jalvavo.music.databinding.SongEditPopupwindowBinding;
import com.jalvavo.music.databinding.SongItemBinding;
import com.jalvavo.music.databinding.SongListItemBinding;
import com.jalvavo.music.databinding.TextItemBinding;
import com.jalvavo.music.databinding.ToolbarTabsBinding;
import com.jalvavo.music.databinding.VideoContentMiniTempViewBinding;
import com.jalvavo.music.databinding.VideoContentViewBinding;
import com.jalvavo.music.databinding.VideoListItemBinding;
import com.jalvavo.music.databinding.VideoLoadingLayoutBinding;
import com.jalvavo.music.databinding.VideoQueueTitleViewBinding;
import com.jalvavo.music.databinding.VideoViewRecycleHeadBinding;
import com.jalvavo.music.databinding.ViewCenterWalletFrameanimBinding;
import com.jalvavo.music.databinding.ViewLanguageItemBinding;
import com.jalvavo.music.databinding.ViewNavigateBarBinding;
import com.jalvavo.music.databinding.ViewSelectAllItemBinding;
import com.jalvavo.music.databinding.ViewSelectItemBinding;
import com.jalvavo.music.databinding.ViewShuffleItemBinding;
import com.jalvavo.music.databinding.ViewSongsItemBinding;
import com.jalvavo.music.databinding.ViewTimerItemBinding;
import com.jalvavo.music.databinding.ViewpageHomeBannerBinding;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state. Every lookup reads the static layoutIds table, which is filled once
 * when the class initialises and is only read afterwards. Adding a layout means changing three
 * places that must agree: a put in the static block, a case in the group method chosen by (id - 1)
 * / 50, and the tag string that case compares against.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids, which are large and not contiguous, so they cannot serve
   * directly as compact switch labels. Values are internal ids 1 to 125 with no gaps. A layout
   * that was never put here reads back as 0 from SparseIntArray.get, and every caller uses that 0
   * to mean "not handled". The initial capacity of 125 equals the number of puts below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(125);

  static {
    // Internal ids start at 1 rather than 0 because 0 is the value SparseIntArray.get returns for
    // a missing key. An id of 0 would make a real layout look unknown to getDataBinder and
    // getLayoutId.
    layoutIds.put(R.layout.activity_abs_content, 1);
    // activity_abs_slide gets id 2, and bindFirstGroup builds SlidingPlayerBinding for it. The
    // binding class is chosen by the case label, not by the layout's name.
    layoutIds.put(R.layout.activity_abs_slide, 2);
    layoutIds.put(R.layout.activity_lock, 3);
    layoutIds.put(R.layout.activity_select, 4);
    layoutIds.put(R.layout.activity_splash, 5);
    layoutIds.put(R.layout.activity_timer, 6);
    layoutIds.put(R.layout.activity_video_view, 7);
    layoutIds.put(R.layout.activity_welcome, 8);
    layoutIds.put(R.layout.album_list_item, 9);
    layoutIds.put(R.layout.artist_list_item, 10);
    layoutIds.put(R.layout.common_dialog, 11);
    layoutIds.put(R.layout.delete_dialog_layout, 12);
    layoutIds.put(R.layout.dialog_add2playlist, 13);
    layoutIds.put(R.layout.dialog_add2playlist_content_item, 14);
    layoutIds.put(R.layout.dialog_add_video_list, 15);
    layoutIds.put(R.layout.dialog_musicplay_edit, 16);
    layoutIds.put(R.layout.dialog_not_available, 17);
    layoutIds.put(R.layout.dialog_play_edit, 18);
    layoutIds.put(R.layout.dialog_playlist_edit, 19);
    layoutIds.put(R.layout.dialog_sku_guide, 20);
    layoutIds.put(R.layout.dialog_stars_layout, 21);
    layoutIds.put(R.layout.dialog_test_edit, 22);
    layoutIds.put(R.layout.dialog_timer_picker, 23);
    layoutIds.put(R.layout.dialog_video_more_list, 24);
    layoutIds.put(R.layout.dialog_videoplay_edit, 25);
    layoutIds.put(R.layout.folder_list_item, 26);
    layoutIds.put(R.layout.fragment_album_list, 27);
    layoutIds.put(R.layout.fragment_album_songs_list, 28);
    layoutIds.put(R.layout.fragment_artist_list, 29);
    layoutIds.put(R.layout.fragment_folder, 30);
    layoutIds.put(R.layout.fragment_genre_list, 31);
    layoutIds.put(R.layout.fragment_home, 32);
    layoutIds.put(R.layout.fragment_home_firstitem, 33);
    layoutIds.put(R.layout.fragment_home_topic_item, 34);
    layoutIds.put(R.layout.fragment_lib, 35);
    layoutIds.put(R.layout.fragment_lib_list_view, 36);
    layoutIds.put(R.layout.fragment_library_playlist_favorite, 37);
    layoutIds.put(R.layout.fragment_library_playlist_musicl, 38);
    layoutIds.put(R.layout.fragment_library_playlist_video, 39);
    layoutIds.put(R.layout.fragment_mv_category, 40);
    layoutIds.put(R.layout.fragment_mv_category_item, 41);
    layoutIds.put(R.layout.fragment_playlist, 42);
    layoutIds.put(R.layout.fragment_settings, 43);
    layoutIds.put(R.layout.fragment_sku_detail, 44);
    layoutIds.put(R.layout.fragment_sku_detail_item, 45);
    layoutIds.put(R.layout.fragment_songs, 46);
    // fragment_tabs_content gets id 47, whose case in bindFirstGroup builds ToolbarTabsBinding.
    // Anyone searching for the binding class by layout name will not find it under a matching
    // name.
    layoutIds.put(R.layout.fragment_tabs_content, 47);
    layoutIds.put(R.layout.fragment_video_list, 48);
    layoutIds.put(R.layout.genre_list_item, 49);
    // Id 50 is the last one in the first group: (50 - 1) / 50 = 0, so it is handled by
    // bindFirstGroup.
    layoutIds.put(R.layout.home_category_hot_style_item, 50);
    // Id 51 starts the second group: (51 - 1) / 50 = 1, so home_list_banner_ad is handled by
    // bindSecondGroup.
    layoutIds.put(R.layout.home_list_banner_ad, 51);
    layoutIds.put(R.layout.home_style_detail_item, 52);
    layoutIds.put(R.layout.home_style_detail_item1, 53);
    layoutIds.put(R.layout.home_style_detail_item2, 54);
    layoutIds.put(R.layout.home_style_detail_item3, 55);
    layoutIds.put(R.layout.home_style_detail_item3_v2, 56);
    layoutIds.put(R.layout.home_style_detail_item4, 57);
    layoutIds.put(R.layout.home_style_detail_item5, 58);
    layoutIds.put(R.layout.home_style_detail_item6, 59);
    layoutIds.put(R.layout.home_style_detail_item7, 60);
    layoutIds.put(R.layout.home_style_item, 61);
    layoutIds.put(R.layout.item_album_song_title, 62);
    layoutIds.put(R.layout.item_album_songs, 63);
    layoutIds.put(R.layout.item_history_content, 64);
    layoutIds.put(R.layout.item_history_title, 65);
    layoutIds.put(R.layout.item_search_list, 66);
    layoutIds.put(R.layout.item_search_more_type_layout, 67);
    layoutIds.put(R.layout.item_search_pop_history, 68);
    layoutIds.put(R.layout.item_search_trend, 69);
    layoutIds.put(R.layout.item_search_type_layout, 70);
    layoutIds.put(R.layout.item_soundcloud_playlist_list, 71);
    layoutIds.put(R.layout.item_soundcloud_search_list, 72);
    layoutIds.put(R.layout.item_video_foot, 73);
    layoutIds.put(R.layout.item_video_list, 74);
    layoutIds.put(R.layout.item_youtube_list_search_list, 75);
    layoutIds.put(R.layout.item_youtube_search_list, 76);
    layoutIds.put(R.layout.layout_dynamic_dialog, 77);
    layoutIds.put(R.layout.layout_home_page, 78);
    layoutIds.put(R.layout.layout_music_play_queue, 79);
    layoutIds.put(R.layout.layout_player, 80);
    layoutIds.put(R.layout.layout_search, 81);
    layoutIds.put(R.layout.layout_video_full_screen, 82);
    layoutIds.put(R.layout.layout_video_play_queue, 83);
    layoutIds.put(R.layout.lib_all_list_item, 84);
    layoutIds.put(R.layout.lib_lv2_music_item, 85);
    layoutIds.put(R.layout.lib_lv2_mv_item, 86);
    layoutIds.put(R.layout.lib_lv2_pl_item, 87);
    layoutIds.put(R.layout.lib_music_pl_item, 88);
    layoutIds.put(R.layout.lib_mv_pl_item, 89);
    layoutIds.put(R.layout.lib_second_title_item, 90);
    layoutIds.put(R.layout.lib_title_item, 91);
    layoutIds.put(R.layout.lib_top_item, 92);
    layoutIds.put(R.layout.my_playlist_item, 93);
    layoutIds.put(R.layout.play_list_empty, 94);
    layoutIds.put(R.layout.play_list_favorite_empty, 95);
    layoutIds.put(R.layout.play_queue_empty, 96);
    layoutIds.put(R.layout.play_queue_title_view, 97);
    layoutIds.put(R.layout.playlist_content_item, 98);
    layoutIds.put(R.layout.playlist_favorite_content_item, 99);
    // Id 100 is the last id in the second group, because (100 - 1) / 50 = 1.
    layoutIds.put(R.layout.playlist_favorite_title_item, 100);
    // Id 101 opens the third group, because (101 - 1) / 50 = 2. Ids from here on must have their
    // cases in bindThirdGroup.
    layoutIds.put(R.layout.playlist_music_content_item, 101);
    layoutIds.put(R.layout.playlist_music_title_item, 102);
    layoutIds.put(R.layout.playlist_title_item, 103);
    layoutIds.put(R.layout.playlist_video_content_item, 104);
    layoutIds.put(R.layout.playlist_video_title_item, 105);
    layoutIds.put(R.layout.search_divider_line_layout, 106);
    layoutIds.put(R.layout.search_layout, 107);
    layoutIds.put(R.layout.sliding_tab_item, 108);
    layoutIds.put(R.layout.snack_rec_layout, 109);
    layoutIds.put(R.layout.song_edit_popupwindow, 110);
    layoutIds.put(R.layout.video_content_mini_temp_view, 111);
    layoutIds.put(R.layout.video_content_view, 112);
    layoutIds.put(R.layout.video_loading_layout, 113);
    layoutIds.put(R.layout.video_queue_title_view, 114);
    layoutIds.put(R.layout.video_view_recycle_head, 115);
    layoutIds.put(R.layout.view_center_wallet_frameanim, 116);
    layoutIds.put(R.layout.view_language_item, 117);
    layoutIds.put(R.layout.view_navigate_bar, 118);
    layoutIds.put(R.layout.view_player, 119);
    layoutIds.put(R.layout.view_select_all_item, 120);
    layoutIds.put(R.layout.view_select_item, 121);
    layoutIds.put(R.layout.view_shuffle_item, 122);
    layoutIds.put(R.layout.view_songs_item, 123);
    layoutIds.put(R.layout.view_timer_item, 124);
    // 125 is the highest id, so the third group uses only 101 to 125 of its fifty slots. A new
    // layout given id 126 would still route to bindThirdGroup and needs a case 126 there. Id 151
    // would need a fourth group method and a case 3 in getDataBinder.
    layoutIds.put(R.layout.viewpage_home_banner, 125);
  }

  /**
   * Gets the binding for one inflated root view. It translates the R.layout id through layoutIds,
   * rejects an untagged view, and delegates by group. The result is null for a layout not in the
   * table. It throws RuntimeException for a missing tag and IllegalArgumentException for a tag
   * that does not match the layout's expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.fragment_home this yields 32. For any layout never put in the table it
    // yields 0, and the method skips straight to the final return null.
    int id = layoutIds.get(layoutId);
    // Only a positive internal id reaches the tag check. Asking for an unhandled layout is
    // therefore not an error here; it just produces null.
    if(id > 0) {
      // The tag set on the layout's root view is what each case compares against. It is read once
      // here and passed down, so the group methods never touch the view's tag themselves.
      Object tag = view.getTag();
      // A null tag is rejected before dispatch with a plain RuntimeException. The group methods
      // would also reject it, but through IllegalArgumentException with a per-layout message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in groups of 50, one method per group.
      switch((id - 1) / 50) {
        // Worked numbers: id 1 gives (1 - 1) / 50 = 0 and id 50 gives 49 / 50 = 0, so both go
        // here. Integer division makes each group cover exactly fifty consecutive ids.
        case 0:  {
          // The internal id, not the R.layout id, is passed on, because the group switches are
          // labelled with internal ids.
          return bindFirstGroup(component, view, id, tag);
        }
        case 1:  {
          // Covers ids 51 to 100. For example, id 53 gives 52 / 50 = 1 and lands here.
          return bindSecondGroup(component, view, id, tag);
        }
        case 2:  {
          // Covers ids 101 to 150, of which only 101 to 125 exist in the table. For example, id
          // 125 gives 124 / 50 = 2.
          return bindThirdGroup(component, view, id, tag);
        }
      }
    }
    // Reached when the layout is not in layoutIds, or when a group method finds no case for its
    // id. With every id from 1 to 125 having a case, that second path does not arise for the
    // current table.
    return null;
  }

  /**
   * Constructs the binding for internal ids 1 to 50. The parameter localizedLayoutId is the
   * internal id from layoutIds, not a resource id. Each case accepts exactly one tag string.
   * Because the literal is the receiver of equals, a tag that is not a String, or a String with
   * any other text, fails the comparison and leads to the throw.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    // Each label equals the internal id given by the static block's put for that layout.
    // Renumbering a put without moving its case sends that layout to the wrong binding class or to
    // an exception.
    switch(localizedLayoutId) {
      // Pattern repeated in every case: the expected tag is "layout/" plus the layout name plus
      // "_0". That is the same shape getLayoutId parses, so a tag accepted here maps back to this
      // layout there.
      case 1: {
        if ("layout/activity_abs_content_0".equals(tag)) {
          return new ActivityAbsContentBinding(component, view);
        }
        // The message names the layout and echoes the received tag, which may be null, text or any
        // other object. For example, a view tagged for a different layout shows up here as that
        // layout's tag string.
        throw new IllegalArgumentException("The tag for activity_abs_content is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_abs_slide_0".equals(tag)) {
          // The activity_abs_slide tag produces SlidingPlayerBinding, so code that casts the
          // result must expect that class.
          return new SlidingPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_abs_slide is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_lock_0".equals(tag)) {
          return new ActivityLockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_select_0".equals(tag)) {
          return new ActivitySelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_timer_0".equals(tag)) {
          return new ActivityTimerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timer is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_video_view_0".equals(tag)) {
          return new ActivityVideoViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_view is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/album_list_item_0".equals(tag)) {
          return new AlbumListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for album_list_item is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/artist_list_item_0".equals(tag)) {
          return new ArtistListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for artist_list_item is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/common_dialog_0".equals(tag)) {
          return new CommonDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_dialog is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/delete_dialog_layout_0".equals(tag)) {
          return new DeleteDialogLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_dialog_layout is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/dialog_add2playlist_0".equals(tag)) {
          return new DialogAdd2playlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add2playlist is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/dialog_add2playlist_content_item_0".equals(tag)) {
          return new DialogAdd2playlistContentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add2playlist_content_item is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/dialog_add_video_list_0".equals(tag)) {
          return new DialogAddVideoListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_video_list is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/dialog_musicplay_edit_0".equals(tag)) {
          return new DialogMusicplayEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_musicplay_edit is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/dialog_not_available_0".equals(tag)) {
          return new DialogNotAvailableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_not_available is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/dialog_play_edit_0".equals(tag)) {
          return new DialogPlayEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_play_edit is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/dialog_playlist_edit_0".equals(tag)) {
          return new DialogPlaylistEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_playlist_edit is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/dialog_sku_guide_0".equals(tag)) {
          // dialog_sku_guide is bound by DialogSkuGuideBinding2. The trailing 2 belongs to the
          // class name and must be kept when this case is edited.
          return new DialogSkuGuideBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sku_guide is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/dialog_stars_layout_0".equals(tag)) {
          return new DialogStarsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_stars_layout is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/dialog_test_edit_0".equals(tag)) {
          return new DialogTestEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_test_edit is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/dialog_timer_picker_0".equals(tag)) {
          return new DialogTimerPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_timer_picker is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/dialog_video_more_list_0".equals(tag)) {
          return new DialogVideoMoreListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_video_more_list is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/dialog_videoplay_edit_0".equals(tag)) {
          return new DialogVideoplayEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_videoplay_edit is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/folder_list_item_0".equals(tag)) {
          return new FolderListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for folder_list_item is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_album_list_0".equals(tag)) {
          return new FragmentAlbumListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_album_list is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/fragment_album_songs_list_0".equals(tag)) {
          return new FragmentAlbumSongsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_album_songs_list is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/fragment_artist_list_0".equals(tag)) {
          return new FragmentArtistListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_list is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fragment_folder_0".equals(tag)) {
          return new FragmentFolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_folder is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/fragment_genre_list_0".equals(tag)) {
          return new FragmentGenreListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_genre_list is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fragment_home_firstitem_0".equals(tag)) {
          return new FragmentHomeFirstitemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_firstitem is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/fragment_home_topic_item_0".equals(tag)) {
          return new FragmentHomeTopicItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_topic_item is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/fragment_lib_0".equals(tag)) {
          return new FragmentLibBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lib is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fragment_lib_list_view_0".equals(tag)) {
          return new FragmentLibListViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lib_list_view is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fragment_library_playlist_favorite_0".equals(tag)) {
          return new FragmentLibraryPlaylistFavoriteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_library_playlist_favorite is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/fragment_library_playlist_musicl_0".equals(tag)) {
          return new FragmentLibraryPlaylistMusiclBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_library_playlist_musicl is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/fragment_library_playlist_video_0".equals(tag)) {
          return new FragmentLibraryPlaylistVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_library_playlist_video is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fragment_mv_category_0".equals(tag)) {
          return new FragmentMvCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mv_category is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fragment_mv_category_item_0".equals(tag)) {
          return new FragmentMvCategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mv_category_item is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/fragment_playlist_0".equals(tag)) {
          return new FragmentPlaylistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playlist is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/fragment_sku_detail_0".equals(tag)) {
          return new FragmentSkuDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sku_detail is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/fragment_sku_detail_item_0".equals(tag)) {
          return new FragmentSkuDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sku_detail_item is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/fragment_songs_0".equals(tag)) {
          return new FragmentSongsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_songs is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_tabs_content_0".equals(tag)) {
          // Tag fragment_tabs_content produces ToolbarTabsBinding.
          return new ToolbarTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tabs_content is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/fragment_video_list_0".equals(tag)) {
          // Tag fragment_video_list produces PlayerDetailBinding. Callers inflating
          // fragment_video_list and casting the binding must use this class.
          return new PlayerDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/genre_list_item_0".equals(tag)) {
          // genre_list_item is bound by GenreItemBinding, whose name drops the word "list".
          return new GenreItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for genre_list_item is invalid. Received: " + tag);
      }
      // Last case of this group, id 50. An id here must satisfy (id - 1) / 50 == 0, so a case 51
      // placed in this switch would never be reached.
      case 50: {
        if ("layout/home_category_hot_style_item_0".equals(tag)) {
          // Tag home_category_hot_style_item produces RecyclerSectionBinding.
          return new RecyclerSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_category_hot_style_item is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case above. getDataBinder sends only ids 1 to 50 here, and
    // each of those has a case.
    return null;
  }

  /**
   * Constructs the binding for internal ids 51 to 100 and applies the same per-case tag rule as
   * bindFirstGroup. A wrong or non-String tag throws IllegalArgumentException naming the layout.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First case of this group: id 51, since (51 - 1) / 50 = 1. Tag home_list_banner_ad produces
      // AdBannerBinding.
      case 51: {
        if ("layout/home_list_banner_ad_0".equals(tag)) {
          return new AdBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_list_banner_ad is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/home_style_detail_item_0".equals(tag)) {
          return new HomeStyleDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_detail_item is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/home_style_detail_item1_0".equals(tag)) {
          // home_style_detail_item1 is bound by SongItemBinding, and home_style_detail_item2 just
          // below by SongListItemBinding. The numbered detail items 3 to 7 use classes with
          // matching names.
          return new SongItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_detail_item1 is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/home_style_detail_item2_0".equals(tag)) {
          return new SongListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_detail_item2 is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/home_style_detail_item3_0".equals(tag)) {
          return new HomeStyleDetailItem3Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_detail_item3 is invalid. Received: " + tag);
      }
      case 56: {
        // home_style_detail_item3_v2 has its own internal id, 56, separate from
        // home_style_detail_item3 at 55. Each tag string matches only its own layout, so the two
        // are never interchangeable.
        if ("layout/home_style_detail_item3_v2_0".equals(tag)) {
          return new HomeStyleDetailItem3V2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_detail_item3_v2 is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/home_style_detail_item4_0".equals(tag)) {
          return new HomeStyleDetailItem4Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_detail_item4 is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/home_style_detail_item5_0".equals(tag)) {
          return new HomeStyleDetailItem5Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_detail_item5 is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/home_style_detail_item6_0".equals(tag)) {
          return new HomeStyleDetailItem6Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_detail_item6 is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/home_style_detail_item7_0".equals(tag)) {
          return new HomeStyleDetailItem7Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_detail_item7 is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/home_style_item_0".equals(tag)) {
          return new HomeStyleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_style_item is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/item_album_song_title_0".equals(tag)) {
          return new ItemAlbumSongTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_album_song_title is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/item_album_songs_0".equals(tag)) {
          return new ItemAlbumSongsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_album_songs is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/item_history_content_0".equals(tag)) {
          return new ItemHistoryContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_content is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/item_history_title_0".equals(tag)) {
          return new ItemHistoryTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_title is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/item_search_list_0".equals(tag)) {
          return new ItemSearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_list is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/item_search_more_type_layout_0".equals(tag)) {
          return new ItemSearchMoreTypeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_more_type_layout is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/item_search_pop_history_0".equals(tag)) {
          return new ItemSearchPopHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_pop_history is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/item_search_trend_0".equals(tag)) {
          return new ItemSearchTrendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_trend is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/item_search_type_layout_0".equals(tag)) {
          return new ItemSearchTypeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_type_layout is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/item_soundcloud_playlist_list_0".equals(tag)) {
          return new ItemSoundcloudPlaylistListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_soundcloud_playlist_list is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/item_soundcloud_search_list_0".equals(tag)) {
          return new ItemSoundcloudSearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_soundcloud_search_list is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/item_video_foot_0".equals(tag)) {
          return new ItemVideoFootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_foot is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/item_video_list_0".equals(tag)) {
          return new ItemVideoListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_list is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/item_youtube_list_search_list_0".equals(tag)) {
          return new ItemYoutubeListSearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_youtube_list_search_list is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/item_youtube_search_list_0".equals(tag)) {
          return new ItemYoutubeSearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_youtube_search_list is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/layout_dynamic_dialog_0".equals(tag)) {
          return new LayoutDynamicDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_dialog is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/layout_home_page_0".equals(tag)) {
          return new LayoutHomePageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_page is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/layout_music_play_queue_0".equals(tag)) {
          return new LayoutMusicPlayQueueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_music_play_queue is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/layout_player_0".equals(tag)) {
          return new LayoutPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_player is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/layout_search_0".equals(tag)) {
          return new LayoutSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/layout_video_full_screen_0".equals(tag)) {
          return new LayoutVideoFullScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_full_screen is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/layout_video_play_queue_0".equals(tag)) {
          return new LayoutVideoPlayQueueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_play_queue is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/lib_all_list_item_0".equals(tag)) {
          return new LibAllListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_all_list_item is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/lib_lv2_music_item_0".equals(tag)) {
          return new LibLv2MusicItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_lv2_music_item is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/lib_lv2_mv_item_0".equals(tag)) {
          return new LibLv2MvItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_lv2_mv_item is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/lib_lv2_pl_item_0".equals(tag)) {
          return new LibLv2PlItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_lv2_pl_item is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/lib_music_pl_item_0".equals(tag)) {
          return new LibMusicPlItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_music_pl_item is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/lib_mv_pl_item_0".equals(tag)) {
          return new LibMvPlItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_mv_pl_item is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/lib_second_title_item_0".equals(tag)) {
          return new LibSecondTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_second_title_item is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/lib_title_item_0".equals(tag)) {
          return new LibTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_title_item is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/lib_top_item_0".equals(tag)) {
          // Tag lib_top_item produces LibraryMenuBinding.
          return new LibraryMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_top_item is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/my_playlist_item_0".equals(tag)) {
          // Tag my_playlist_item produces TextItemBinding.
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_playlist_item is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/play_list_empty_0".equals(tag)) {
          // Tag play_list_empty produces MusicListItemBinding. The next three cases likewise
          // produce VideoListItemBinding, MusicItemBinding and MusicImageItemBinding for layouts
          // with different names.
          return new MusicListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for play_list_empty is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/play_list_favorite_empty_0".equals(tag)) {
          return new VideoListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for play_list_favorite_empty is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/play_queue_empty_0".equals(tag)) {
          return new MusicItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for play_queue_empty is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/play_queue_title_view_0".equals(tag)) {
          return new MusicImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for play_queue_title_view is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/playlist_content_item_0".equals(tag)) {
          // Tag playlist_content_item produces PlaylistItemBinding.
          return new PlaylistItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_content_item is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/playlist_favorite_content_item_0".equals(tag)) {
          return new PlaylistFavoriteContentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_favorite_content_item is invalid. Received: " + tag);
      }
      // Last case of this group, id 100, since (100 - 1) / 50 = 1. Id 101 already belongs to
      // bindThirdGroup.
      case 100: {
        if ("layout/playlist_favorite_title_item_0".equals(tag)) {
          return new PlaylistFavoriteTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_favorite_title_item is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case here. getDataBinder routes only 51 to 100 to this
    // method, and each of those ids has a case.
    return null;
  }

  /**
   * Constructs the binding for internal ids 101 to 125, using the same exact-tag rule as the other
   * groups. The switch could hold up to id 150 before the group arithmetic would move further ids
   * to a fourth method.
   */
  private final ViewDataBinding bindThirdGroup(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First case of the third group: id 101, since (101 - 1) / 50 = 2.
      case 101: {
        if ("layout/playlist_music_content_item_0".equals(tag)) {
          return new PlaylistMusicContentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_music_content_item is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/playlist_music_title_item_0".equals(tag)) {
          return new PlaylistMusicTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_music_title_item is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/playlist_title_item_0".equals(tag)) {
          return new PlaylistTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_title_item is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/playlist_video_content_item_0".equals(tag)) {
          return new PlaylistVideoContentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_video_content_item is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/playlist_video_title_item_0".equals(tag)) {
          return new PlaylistVideoTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_video_title_item is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/search_divider_line_layout_0".equals(tag)) {
          return new SearchDividerLineLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_divider_line_layout is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/search_layout_0".equals(tag)) {
          // search_layout is bound by SearchLayoutBinding2, and sliding_tab_item just below by
          // SlidingTabItemBinding2. Both class names end in 2 while their layout names do not.
          return new SearchLayoutBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/sliding_tab_item_0".equals(tag)) {
          return new SlidingTabItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for sliding_tab_item is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/snack_rec_layout_0".equals(tag)) {
          return new SnackRecLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for snack_rec_layout is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/song_edit_popupwindow_0".equals(tag)) {
          return new SongEditPopupwindowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for song_edit_popupwindow is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/video_content_mini_temp_view_0".equals(tag)) {
          return new VideoContentMiniTempViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_content_mini_temp_view is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/video_content_view_0".equals(tag)) {
          return new VideoContentViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_content_view is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/video_loading_layout_0".equals(tag)) {
          return new VideoLoadingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_loading_layout is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/video_queue_title_view_0".equals(tag)) {
          return new VideoQueueTitleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_queue_title_view is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/video_view_recycle_head_0".equals(tag)) {
          return new VideoViewRecycleHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_view_recycle_head is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/view_center_wallet_frameanim_0".equals(tag)) {
          return new ViewCenterWalletFrameanimBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_center_wallet_frameanim is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/view_language_item_0".equals(tag)) {
          return new ViewLanguageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_language_item is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/view_navigate_bar_0".equals(tag)) {
          return new ViewNavigateBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_navigate_bar is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/view_player_0".equals(tag)) {
          // Tag view_player produces PlayerBinding.
          return new PlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/view_select_all_item_0".equals(tag)) {
          return new ViewSelectAllItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_select_all_item is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/view_select_item_0".equals(tag)) {
          return new ViewSelectItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_select_item is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/view_shuffle_item_0".equals(tag)) {
          return new ViewShuffleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_shuffle_item is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/view_songs_item_0".equals(tag)) {
          return new ViewSongsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_songs_item is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/view_timer_item_0".equals(tag)) {
          return new ViewTimerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_timer_item is invalid. Received: " + tag);
      }
      // Highest id in the table, 125. A new layout given id 126 needs both a put in the static
      // block and a case in this switch.
      case 125: {
        if ("layout/viewpage_home_banner_0".equals(tag)) {
          return new ViewpageHomeBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewpage_home_banner is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case, such as 126 to 150. None of those ids is put in
    // layoutIds, so getDataBinder never passes them here.
    return null;
  }

  /**
   * Overload for a layout inflated as several root views. It returns null for a null or empty
   * array and checks only the first view's tag. On every path that does not throw it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below: without it an empty array would throw
    // ArrayIndexOutOfBoundsException, and a null array NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: 0 for an unhandled layout, which skips the tag
    // check.
    int id = layoutIds.get(layoutId);
    if(id > 0) {
      // Only the first view's tag is read. The tags of any further views in the array are not
      // examined.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether the layout is handled or not.
    return null;
  }

  /**
   * Gives the R.layout id of a root tag "layout/<name>_0", for a layout in layoutIds; else 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // All three conditions must hold before reflection runs. Example: "layout/fragment_home_0"
    // passes, "fragment_home_0" fails the prefix test, and "layout/fragment_home" fails the suffix
    // test; both failures return 0.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix, then reads the
      // public static int of that name from R.layout. Example: "layout/fragment_home_0" has length
      // 22, so substring(7, 20) yields "fragment_home". getInt(null) works because the field is
      // static and needs no instance.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // The field existing in R.layout is not enough. The layout must also have a positive
      // internal id in layoutIds, so a layout this mapper cannot bind answers 0 here, just as
      // getDataBinder answers null.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // A name with no public field in R.layout raises NoSuchFieldException, which is a
      // ReflectiveOperationException, and is reported as 0 rather than propagated.
      return 0;
    }
  }

  /**
   * The bindings use hard-coded variable ids and no BR class, so this mapper holds no names.
   */
  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  /**
   * Returns the two further mappers the data binding framework can also consult, for layouts whose
   * bindings come from other modules. A new list is built on every call, so callers may keep or
   * change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the data binding library's base adapters package.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the music.commonlibrary package, which answers for whatever layouts that package
    // handles.
    result.add(new music.commonlibrary.DataBinderMapperImpl());
    // Order is add order. The list holds two fresh mapper instances each time.
    return result;
  }
}
