/*
 * Binds a player screen's views to a PlayerViewModel, tracking changes as bits in one long and
 * updating only the affected views in one pass. Each of seventeen observable slots owns bit 1 <<
 * slot, a new view model sets 0x40000 and invalidateAll sets 0x100000. onFieldChange and
 * setViewModel set bits and lead to executeBindings. That method snapshots and clears the bits,
 * re-reads the observables whose masks are hit, re-registers them with updateRegistration so later
 * changes come back through onFieldChange, and then writes the new values into the views. Four
 * small listener classes forward button clicks to the view model.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvavo.music.utils.PlayerEventHandler;
import com.jalvavo.music.viewmodels.PlayerViewModel;
import com.jalvavo.music.viewmodels.adapter.MusicBindingAdapter;
import com.jalvavo.music.views.RoundImageView;
import com.jalvavo.music.views.player.LyricScrollView;
import com.obveria.music.R;

import music.commonlibrary.datasource.bean.DbMusic;

public class PlayerBinding extends BaseBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id, each mapped to its index in the 36-entry bindings array; the
     * private constructor casts the same indices, e.g. R.id.close at 28 becomes the first view
     * passed to BaseBinding.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_content, 25);
        sViewsWithIds.put(R.id.iv_blur, 26);
        sViewsWithIds.put(R.id.tools_layout, 27);
        sViewsWithIds.put(R.id.close, 28);
        sViewsWithIds.put(R.id.share_img, 29);
        sViewsWithIds.put(R.id.control_part, 30);
        sViewsWithIds.put(R.id.previous_btn, 31);
        sViewsWithIds.put(R.id.next_btn, 32);
        sViewsWithIds.put(R.id.lyric_power, 33);
        sViewsWithIds.put(R.id.mini_player_layout, 34);
        sViewsWithIds.put(R.id.mini_next_btn, 35);
    }

    /**
     * Listener instances are created lazily in executeBindings and kept here, so later passes
     * re-point the same object at the current view model instead of allocating a new one.
     */
    private PlayerBinding.FirstClickListener mFirstClickListener;

    private PlayerBinding.SecondClickListener mSecondClickListener;

    private PlayerBinding.ThirdClickListener mThirdClickListener;

    private PlayerBinding.FourthClickListener mFourthClickListener;

    /**
     * Pending-change bits, guarded by synchronized(this): bits 0–16 follow observable slots 0–16,
     * 0x40000 marks a new view model and 0x100000 a full invalidation. It starts with every bit
     * set, but the constructor's invalidateAll replaces that with 0x100000.
     */
    private long mDirtyFlags = -1;

    /**
     * Views held only by this class: the root layout (index 0), the background image (index 1),
     * whose visibility follows backgroundVisible, and the lyric tip icon (index 20).
     */
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.ImageView backgroundImage;
    private final android.widget.ImageView lyricTipIcon;

    /**
     * Sizes the bindings array at 36, enough for indices 0–35 used by the casts below, and lets
     * mapBindings fill it from root before delegating.
     */
    public PlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the number of observable slots handled by onFieldChange (0–16). The casts pick
        // entries out of bindings in the order the BaseBinding constructor takes its views, so
        // reordering either side hands the wrong view to a field or throws ClassCastException.
        super(bindingComponent, root, 17
                , (ImageView) bindings[28]
                , (LinearLayout) bindings[30]
                , (ImageView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (ImageView) bindings[26]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[11]
                , (LyricScrollView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[33]
                , (android.widget.RelativeLayout) bindings[19]
                , (ImageView) bindings[21]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[23]
                , (ImageView) bindings[35]
                , (ImageView) bindings[24]
                , (CardView) bindings[34]
                , (LinearLayout) bindings[2]
                , (RoundImageView) bindings[22]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.SeekBar) bindings[5]
                , (ImageView) bindings[32]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.RelativeLayout) bindings[25]
                , (ImageView) bindings[31]
                , (ImageView) bindings[29]
                , (RelativeLayout) bindings[27]
                , (android.widget.TextView) bindings[7]
        );
        // Clears the tags of the views mapBindings located, now that each one is held in a field.
        this.ivCover.setTag(null);
        this.tvPosition.setTag(null);
        this.ivLike.setTag(null);
        this.btnThird.setTag(null);
        this.btnFirst.setTag(null);
        this.btnSecond.setTag(null);
        this.btnFourth.setTag(null);
        this.lyricView.setTag(null);
        this.tvLyricSubtitle.setTag(null);
        this.tvLyricTitle.setTag(null);
        this.layoutLyricTip.setTag(null);
        this.ivLyric.setTag(null);
        this.tvLyricTip.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backgroundImage = (android.widget.ImageView) bindings[1];
        this.backgroundImage.setTag(null);
        this.lyricTipIcon = (android.widget.ImageView) bindings[20];
        this.lyricTipIcon.setTag(null);
        this.tvTitleMini.setTag(null);
        this.ivMiniPlay.setTag(null);
        this.layoutMiddle.setTag(null);
        this.ivCoverMini.setTag(null);
        this.ivPlayMode.setTag(null);
        this.tvTitle.setTag(null);
        this.seekBar.setTag(null);
        this.ivPlayPause.setTag(null);
        this.tvDuration.setTag(null);
        // Marks root as belonging to this binding; invalidateAll comes last so the first pass only
        // runs once every view field is assigned, since executeBindings reads them all.
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x100000 lies in every mask executeBindings tests, so this
            // one bit already forces each block to run; repeat mode follows through the shuffle
            // check, which then sets 0x200000000 when shuffle is off.
            mDirtyFlags = 0x100000L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 0x100000 left by invalidateAll, means executeBindings still
        // has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps the binding variable ids 17, 23 and 40 to their setters; a known id with the wrong
        // object type fails in the cast, and any other id returns false.
        switch(variableId) {
            case 17 :
                setRootView((android.view.View) variable);
                return true;
            case 23 :
                setViewModel((PlayerViewModel) variable);
                return true;
            case 40 :
                setHandler((PlayerEventHandler) variable);
                return true;
        }
        return false;
    }

    /**
     * Only stores the view; no dirty bit is set and no rebind is requested.
     */
    public void setRootView(android.view.View rootView) {
        this.rootView = rootView;
    }
    @Override
    public void setViewModel(PlayerViewModel viewModel) {
        // The view model is stored before the bit is set, so a pass triggered by this change reads
        // the new instance.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x40000 is part of every mask in executeBindings through 0x140000, so the next pass
            // re-reads each observable from the new view model and moves all registrations onto
            // it.
            mDirtyFlags |= 0x40000L;
        }
        // Reports variable id 23 as changed to observers of this binding, then schedules the pass.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Stores the handler without setting a dirty bit or requesting a rebind.
     */
    public void setHandler(PlayerEventHandler handler) {
        this.mHandler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observable was registered under by updateRegistration in
        // executeBindings; each handler marks bit 1 << slot, e.g. slot 9 (trackState.music) sets
        // 0x200. Each cast matches the type registered in that slot, and an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangePlayModeStateShuffleMode((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelLyricShown((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTrackStateDurationText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelTrackState((ObservableField<PlayerViewModel.TrackState>) object, fieldId);
            case 4 :
                return onChangeViewModelLyricTip((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeTrackStateLiked((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangePlayModeStatePlayState((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelLyricTipVisible((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeTrackStatePositionText((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeTrackStateMusic((ObservableField<DbMusic>) object, fieldId);
            case 10 :
                return onChangeTrackStateDuration((ObservableInt) object, fieldId);
            case 11 :
                return onChangeTrackStateProgress((ObservableInt) object, fieldId);
            case 12 :
                return onChangeTrackStateTitle((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangePlayModeStateRepeatMode((ObservableInt) object, fieldId);
            case 14 :
                return onChangeViewModelPlayModeState((ObservableField<PlayerViewModel.PlayModeState>) object, fieldId);
            case 15 :
                return onChangeTrackStateSubtitle((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeViewModelBackgroundVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 re-evaluates the ivPlayMode icon, where shuffle takes precedence over repeat mode.
     */
    private boolean onChangePlayModeStateShuffleMode(ObservableInt playModeStateShuffleMode, int fieldId) {
        // fieldId 0 is what these observable wrappers report when their value is replaced;
        // returning true lets ViewDataBinding schedule a rebind, while any other id returns false
        // and leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 switches lyricView and ivLyric against layoutMiddle.
     */
    private boolean onChangeViewModelLyricShown(ObservableBoolean viewModelLyricShown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackStateDurationText(ObservableField<String> trackStateDurationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is inside every track-state sub-mask in executeBindings, so replacing the whole
     * TrackState refreshes all its views and re-registers slots 2, 5, 8–12 and 15 onto the new
     * object's fields.
     */
    private boolean onChangeViewModelTrackState(ObservableField<PlayerViewModel.TrackState> viewModelTrackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLyricTip(ObservableField<String> viewModelLyricTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackStateLiked(ObservableBoolean trackStateLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 picks the play/pause drawables for ivPlayPause and ivMiniPlay.
     */
    private boolean onChangePlayModeStatePlayState(ObservableInt playModeStatePlayState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is viewModel.lyricTipVisible; bit 0x80 sets the visibility of layoutLyricTip and
     * lyricTipIcon.
     */
    private boolean onChangeViewModelLyricTipVisible(ObservableBoolean viewModelLyricTipVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackStatePositionText(ObservableField<String> trackStatePositionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackStateMusic(ObservableField<DbMusic> trackStateMusic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackStateDuration(ObservableInt trackStateDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackStateProgress(ObservableInt trackStateProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackStateTitle(ObservableField<String> trackStateTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 lies in the shuffle mask 0x146001, so a repeat-mode change first re-reads
     * shuffleMode, and the repeat drawable is rebuilt only when shuffle is off.
     */
    private boolean onChangePlayModeStateRepeatMode(ObservableInt playModeStateRepeatMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 re-reads shuffleMode and playState from the new PlayModeState and moves slots 0
     * and 6, and slot 13 when shuffle is off, onto its fields.
     */
    private boolean onChangeViewModelPlayModeState(ObservableField<PlayerViewModel.PlayModeState> viewModelPlayModeState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackStateSubtitle(ObservableField<String> trackStateSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 is viewModel.backgroundVisible; bit 0x10000 sets backgroundImage's visibility.
     */
    private boolean onChangeViewModelBackgroundVisible(ObservableBoolean viewModelBackgroundVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so observable changes that arrive while
        // views are being updated set fresh bits and lead to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once; every null check below covers a binding with no view model yet, in which case
        // listeners are null and each value falls back to null, false or 0.
        PlayerViewModel viewModel = mViewModel;
        PlayerBinding.FirstClickListener firstClickListener;
        PlayerBinding.SecondClickListener secondClickListener;
        PlayerBinding.ThirdClickListener thirdClickListener;
        PlayerBinding.FourthClickListener fourthClickListener;
        int lyricVisibility;
        int contentVisibility;
        String durationText;
        Drawable likeDrawable;
        String positionText;
        DbMusic music;
        int duration;
        int progress;
        String title;
        String subtitle;
        String lyricTip;
        int lyricTipVisibility;
        PlayerViewModel.PlayModeState playModeState;
        boolean shuffleOn;
        Drawable playPauseDrawable;
        Drawable miniPlayPauseDrawable;
        int backgroundVisibility;

        // 0x15ffff covers slots 0–16, the view-model bit and the invalidate bit; when none is set
        // only locals are defaulted and no view is written, since every write below is gated by a
        // mask within this one or by a bit set inside it.
        if ((dirtyFlags & 0x15ffffL) != 0) {
            // the click listeners are only bound while a view model is set
            if ((dirtyFlags & 0x140000L) != 0 && viewModel != null) {
                if (mFirstClickListener == null) {
                    mFirstClickListener = new PlayerBinding.FirstClickListener();
                }
                firstClickListener = mFirstClickListener.setViewModel(viewModel);
                if (mSecondClickListener == null) {
                    mSecondClickListener = new PlayerBinding.SecondClickListener();
                }
                secondClickListener = mSecondClickListener.setViewModel(viewModel);
                if (mThirdClickListener == null) {
                    mThirdClickListener = new PlayerBinding.ThirdClickListener();
                }
                thirdClickListener = mThirdClickListener.setViewModel(viewModel);
                if (mFourthClickListener == null) {
                    mFourthClickListener = new PlayerBinding.FourthClickListener();
                }
                fourthClickListener = mFourthClickListener.setViewModel(viewModel);
            } else {
                firstClickListener = null;
                secondClickListener = null;
                thirdClickListener = null;
                fourthClickListener = null;
            }

            // Mask 0x140002 means invalidate, new view model or slot 1. updateRegistration
            // observes the current ObservableBoolean in slot 1 and drops any earlier one, and with
            // null it only unregisters.
            if ((dirtyFlags & 0x140002L) != 0) {
                ObservableBoolean viewModelLyricShown = viewModel != null ? viewModel.lyricShown : null;
                updateRegistration(1, viewModelLyricShown);
                boolean lyricShown = viewModelLyricShown != null ? viewModelLyricShown.get() : false;
                if ((dirtyFlags & 0x140002L) != 0) {
                    if (lyricShown) {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x800000000L;
                    }
                }
                // Lyrics shown: lyricView and ivLyric are VISIBLE and layoutMiddle INVISIBLE, so
                // it keeps its space; hidden: the lyric views go GONE and layoutMiddle is VISIBLE.
                contentVisibility = lyricShown ? View.INVISIBLE : View.VISIBLE;
                lyricVisibility = lyricShown ? View.VISIBLE : View.GONE;
            } else {
                // These zero defaults are never written, because the views are only updated under
                // the same mask that skipped this block.
                lyricVisibility = 0;
                contentVisibility = 0;
            }

            // 0x149f2c joins the new-model and invalidate bits with 0x8 (trackState replaced) and
            // the bits of its fields in slots 2, 5, 8–12 and 15. Example: a progress tick sets
            // only 0x800, so this block and the 0x140808 sub-block run and only the seek bar's
            // progress is written.
            if ((dirtyFlags & 0x149f2cL) != 0) {
                ObservableField<PlayerViewModel.TrackState> viewModelTrackState = viewModel != null ? viewModel.trackState : null;
                // Slot 3 watches the TrackState holder itself; the sub-blocks then register slots
                // on the fields of the value it holds now, so a replaced TrackState's fields stop
                // being observed.
                updateRegistration(3, viewModelTrackState);
                PlayerViewModel.TrackState trackState = viewModelTrackState != null ? viewModelTrackState.get() : null;

                if ((dirtyFlags & 0x14000cL) != 0) {
                    ObservableField<String> trackStateDurationText = trackState != null ? trackState.durationText : null;
                    updateRegistration(2, trackStateDurationText);
                    durationText = trackStateDurationText != null ? trackStateDurationText.get() : null;
                } else {
                    durationText = null;
                }

                if ((dirtyFlags & 0x140028L) != 0) {
                    ObservableBoolean trackStateLiked = trackState != null ? trackState.liked : null;
                    updateRegistration(5, trackStateLiked);
                    // A missing TrackState or liked field counts as not liked and gives the unlike
                    // drawable, resolved through ivLike's resources.
                    boolean liked = trackStateLiked != null ? trackStateLiked.get() : false;
                    if ((dirtyFlags & 0x140028L) != 0) {
                        if (liked) {
                            dirtyFlags |= 0x40000000L;
                        } else {
                            dirtyFlags |= 0x20000000L;
                        }
                    }
                    likeDrawable = getDrawableFromResource(ivLike, liked ? R.drawable.video_list_like : R.drawable.video_list_unlike);
                } else {
                    likeDrawable = null;
                }

                if ((dirtyFlags & 0x140108L) != 0) {
                    ObservableField<String> trackStatePositionText = trackState != null ? trackState.positionText : null;
                    updateRegistration(8, trackStatePositionText);
                    positionText = trackStatePositionText != null ? trackStatePositionText.get() : null;
                } else {
                    positionText = null;
                }

                if ((dirtyFlags & 0x140208L) != 0) {
                    ObservableField<DbMusic> trackStateMusic = trackState != null ? trackState.music : null;
                    updateRegistration(9, trackStateMusic);
                    music = trackStateMusic != null ? trackStateMusic.get() : null;
                } else {
                    music = null;
                }

                // duration becomes the seek bar's maximum and progress its position; both fall
                // back to 0 without a TrackState.
                if ((dirtyFlags & 0x140408L) != 0) {
                    ObservableInt trackStateDuration = trackState != null ? trackState.duration : null;
                    updateRegistration(10, trackStateDuration);
                    duration = trackStateDuration != null ? trackStateDuration.get() : 0;
                } else {
                    duration = 0;
                }

                if ((dirtyFlags & 0x140808L) != 0) {
                    ObservableInt trackStateProgress = trackState != null ? trackState.progress : null;
                    updateRegistration(11, trackStateProgress);
                    progress = trackStateProgress != null ? trackStateProgress.get() : 0;
                } else {
                    progress = 0;
                }

                if ((dirtyFlags & 0x141008L) != 0) {
                    ObservableField<String> trackStateTitle = trackState != null ? trackState.title : null;
                    updateRegistration(12, trackStateTitle);
                    title = trackStateTitle != null ? trackStateTitle.get() : null;
                } else {
                    title = null;
                }

                if ((dirtyFlags & 0x148008L) != 0) {
                    ObservableField<String> trackStateSubtitle = trackState != null ? trackState.subtitle : null;
                    updateRegistration(15, trackStateSubtitle);
                    subtitle = trackStateSubtitle != null ? trackStateSubtitle.get() : null;
                } else {
                    subtitle = null;
                }
            } else {
                title = null;
                likeDrawable = null;
                positionText = null;
                subtitle = null;
                durationText = null;
                music = null;
                duration = 0;
                progress = 0;
            }

            // Slot 4 holds the text for tvLyricTip, null without a view model.
            if ((dirtyFlags & 0x140010L) != 0) {
                ObservableField<String> viewModelLyricTip = viewModel != null ? viewModel.lyricTip : null;
                updateRegistration(4, viewModelLyricTip);
                lyricTip = viewModelLyricTip != null ? viewModelLyricTip.get() : null;
            } else {
                lyricTip = null;
            }

            if ((dirtyFlags & 0x140080L) != 0) {
                ObservableBoolean viewModelLyricTipVisible = viewModel != null ? viewModel.lyricTipVisible : null;
                updateRegistration(7, viewModelLyricTipVisible);
                boolean lyricTipVisible = viewModelLyricTipVisible != null ? viewModelLyricTipVisible.get() : false;
                if ((dirtyFlags & 0x140080L) != 0) {
                    if (lyricTipVisible) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                lyricTipVisibility = lyricTipVisible ? View.VISIBLE : View.GONE;
            } else {
                lyricTipVisibility = 0;
            }

            // 0x146041 covers playModeState itself (0x4000) and its fields shuffleMode, repeatMode
            // and playState (0x1, 0x2000, 0x40); the shuffle sub-mask 0x146001 includes
            // repeatMode's 0x2000, the playState sub-mask 0x144040 includes neither.
            if ((dirtyFlags & 0x146041L) != 0) {
                ObservableField<PlayerViewModel.PlayModeState> viewModelPlayModeState = viewModel != null ? viewModel.playModeState : null;
                updateRegistration(14, viewModelPlayModeState);
                playModeState = viewModelPlayModeState != null ? viewModelPlayModeState.get() : null;

                if ((dirtyFlags & 0x146001L) != 0) {
                    ObservableInt playModeStateShuffleMode = playModeState != null ? playModeState.shuffleMode : null;
                    updateRegistration(0, playModeStateShuffleMode);
                    // Only a shuffleMode of exactly 1 counts as on; 0, any other value or a
                    // missing field leaves it off.
                    shuffleOn = (playModeStateShuffleMode != null ? playModeStateShuffleMode.get() : 0) == 1;
                    // the repeat-mode branch below only runs when shuffle is off
                    if ((dirtyFlags & 0x146001L) != 0) {
                        if (shuffleOn) {
                            dirtyFlags |= 0x400000000L;
                        } else {
                            // 0x200000000 is the bit that later gates reading repeatMode; e.g.
                            // shuffleMode 0 sets it, so ivPlayMode gets the loop or single-loop
                            // icon.
                            dirtyFlags |= 0x200000000L;
                        }
                    }
                } else {
                    shuffleOn = false;
                }

                if ((dirtyFlags & 0x144040L) != 0) {
                    ObservableInt playModeStatePlayState = playModeState != null ? playModeState.playState : null;
                    updateRegistration(6, playModeStatePlayState);
                    // playState 0 counts as playing, so ivPlayPause shows ic_video_pause and
                    // ivMiniPlay pass_btn_mini; any other value selects the play drawables. A
                    // missing PlayModeState also reads as 0 and so shows the playing drawables.
                    boolean playing = (playModeStatePlayState != null ? playModeStatePlayState.get() : 0) == 0;
                    if ((dirtyFlags & 0x144040L) != 0) {
                        if (playing) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x100000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x80000000L;
                        }
                    }
                    playPauseDrawable = getDrawableFromResource(ivPlayPause, playing ? R.drawable.ic_video_pause : R.drawable.ic_video_play);
                    miniPlayPauseDrawable = getDrawableFromResource(ivMiniPlay, playing ? R.drawable.pass_btn_mini : R.drawable.play_btn_mini);
                } else {
                    miniPlayPauseDrawable = null;
                    playPauseDrawable = null;
                }
            } else {
                miniPlayPauseDrawable = null;
                playPauseDrawable = null;
                playModeState = null;
                shuffleOn = false;
            }

            if ((dirtyFlags & 0x150000L) != 0) {
                // Slot 16; false or missing gives INVISIBLE rather than GONE, so backgroundImage
                // keeps its layout space.
                ObservableBoolean viewModelBackgroundVisible = viewModel != null ? viewModel.backgroundVisible : null;
                updateRegistration(16, viewModelBackgroundVisible);
                boolean backgroundVisible = viewModelBackgroundVisible != null ? viewModelBackgroundVisible.get() : false;
                if ((dirtyFlags & 0x150000L) != 0) {
                    if (backgroundVisible) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                backgroundVisibility = backgroundVisible ? View.VISIBLE : View.INVISIBLE;
            } else {
                backgroundVisibility = 0;
            }
        } else {
            // Java requires every local to be assigned before use; these defaults are never
            // applied, since each write below has a mask that missed.
            playModeState = null;
            firstClickListener = null;
            music = null;
            secondClickListener = null;
            likeDrawable = null;
            positionText = null;
            thirdClickListener = null;
            subtitle = null;
            title = null;
            fourthClickListener = null;
            lyricTip = null;
            miniPlayPauseDrawable = null;
            playPauseDrawable = null;
            durationText = null;
            shuffleOn = false;
            contentVisibility = 0;
            lyricVisibility = 0;
            lyricTipVisibility = 0;
            backgroundVisibility = 0;
            duration = 0;
            progress = 0;
        }

        Drawable repeatDrawable;
        // Runs only when the shuffle check ran with shuffle off. Example: shuffleMode 0 and
        // repeatMode 1 give ic_video_mode_loop; repeatMode 0, 2 or missing gives
        // ic_video_mode_loop_single.
        if ((dirtyFlags & 0x200000000L) != 0) {
            ObservableInt playModeStateRepeatMode = playModeState != null ? playModeState.repeatMode : null;
            updateRegistration(13, playModeStateRepeatMode);
            boolean repeatAll = (playModeStateRepeatMode != null ? playModeStateRepeatMode.get() : 0) == 1;
            if ((dirtyFlags & 0x200000000L) != 0) {
                if (repeatAll) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            repeatDrawable = getDrawableFromResource(ivPlayMode, repeatAll ? R.drawable.ic_video_mode_loop : R.drawable.ic_video_mode_loop_single);
        } else {
            repeatDrawable = null;
        }
        // Shuffle on picks the shuffle icon over whatever repeatMode holds; otherwise
        // repeatDrawable is used. With no playModeState, shuffle reads off and repeatMode 0, so
        // ivPlayMode gets the single-loop icon.
        long playModeFlags = dirtyFlags & 0x146001L;
        Drawable playModeDrawable = playModeFlags != 0
                ? (shuffleOn ? getDrawableFromResource(ivPlayMode, R.drawable.ic_video_mode_shuffle) : repeatDrawable)
                : null;

        // From here the computed values are written to views, each under the mask that produced
        // it. The cover loads into both ivCover and ivCoverMini from the same DbMusic, null when
        // there is no track.
        if ((dirtyFlags & 0x140208L) != 0) {
            MusicBindingAdapter.loadCover(ivCover, music);
            MusicBindingAdapter.loadCover(ivCoverMini, music);
        }
        if ((dirtyFlags & 0x140108L) != 0) {
            TextViewBindingAdapter.setText(tvPosition, positionText);
        }
        if ((dirtyFlags & 0x140028L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(ivLike, likeDrawable);
        }
        // Binding null when no view model is set removes the listener an earlier model left on
        // each button.
        if ((dirtyFlags & 0x140000L) != 0) {
            btnThird.setOnClickListener(thirdClickListener);
            btnFirst.setOnClickListener(firstClickListener);
            btnSecond.setOnClickListener(secondClickListener);
            btnFourth.setOnClickListener(fourthClickListener);
        }
        if ((dirtyFlags & 0x140002L) != 0) {
            lyricView.setVisibility(lyricVisibility);
            ivLyric.setVisibility(lyricVisibility);
            layoutMiddle.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x148008L) != 0) {
            TextViewBindingAdapter.setText(tvLyricSubtitle, subtitle);
        }
        if ((dirtyFlags & 0x141008L) != 0) {
            TextViewBindingAdapter.setText(tvLyricTitle, title);
            TextViewBindingAdapter.setText(tvTitleMini, title);
            TextViewBindingAdapter.setText(tvTitle, title);
        }
        if ((dirtyFlags & 0x140080L) != 0) {
            layoutLyricTip.setVisibility(lyricTipVisibility);
            lyricTipIcon.setVisibility(lyricTipVisibility);
        }
        if ((dirtyFlags & 0x140010L) != 0) {
            TextViewBindingAdapter.setText(tvLyricTip, lyricTip);
        }
        if ((dirtyFlags & 0x150000L) != 0) {
            backgroundImage.setVisibility(backgroundVisibility);
        }
        if ((dirtyFlags & 0x144040L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(ivMiniPlay, miniPlayPauseDrawable);
            ImageViewBindingAdapter.setImageDrawable(ivPlayPause, playPauseDrawable);
        }
        if (playModeFlags != 0) {
            ImageViewBindingAdapter.setImageDrawable(ivPlayMode, playModeDrawable);
        }
        // The maximum is set before the progress so that, when both change in one pass, the new
        // position is not clamped to the old maximum; e.g. old max 100 with new duration 240000
        // and progress 120000 would otherwise stick at 100.
        if ((dirtyFlags & 0x140408L) != 0) {
            seekBar.setMax(duration);
        }
        if ((dirtyFlags & 0x140808L) != 0) {
            SeekBarBindingAdapter.setProgress(seekBar, progress);
        }
        // 0x14000c: durationText's own slot 2 or a replaced TrackState.
        if ((dirtyFlags & 0x14000cL) != 0) {
            TextViewBindingAdapter.setText(tvDuration, durationText);
        }
    }

    /**
     * Forwards a click to the stored view model's onFourthClick; one instance is cached in
     * mFourthClickListener and re-pointed on each pass.
     */
    public static class FourthClickListener implements android.view.View.OnClickListener {
        private PlayerViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // value is never null while this listener is attached: executeBindings only calls
            // setViewModel with a non-null model, and binds null instead when there is none.
            this.value.onFourthClick(view);
        }

        // returns null without a view model so that no listener gets bound
        public PlayerBinding.FourthClickListener setViewModel(PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Forwards a click to the stored view model's onSecondClick; cached in mSecondClickListener.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener {
        private PlayerViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onSecondClick(view);
        }

        public PlayerBinding.SecondClickListener setViewModel(PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Forwards a click to the stored view model's onThirdClick; cached in mThirdClickListener.
     */
    public static class ThirdClickListener implements android.view.View.OnClickListener {
        private PlayerViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onThirdClick(view);
        }

        public PlayerBinding.ThirdClickListener setViewModel(PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Forwards a click to the stored view model's onFirstClick; cached in mFirstClickListener.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener {
        private PlayerViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onFirstClick(view);
        }

        public PlayerBinding.FirstClickListener setViewModel(PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

}
