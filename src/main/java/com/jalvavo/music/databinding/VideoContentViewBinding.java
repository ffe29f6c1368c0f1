/*
 * Keeps the video player panel in step with a VideoContentModel. setModel, invalidateAll or a
 * change to one of the model's observables sets dirty bits and requests a rebind. executeBindings
 * takes and clears the bits, then runs only the blocks whose masks they touch. Each block
 * re-registers its observable slot before reading it, so later changes come back through
 * onFieldChange. The fourteen control buttons share one OnClickListenerImpl that dispatches on
 * view id.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvavo.music.module.video.VideoContentModel;
import com.obveria.music.R;

/**
 * Binds layout video_content_view to a VideoContentModel. The model's observables take slots 0 to
 * 5 (title, playing, progress, bufferProgress, duration, loadingState) and a change to slot n sets
 * bit 1 << n; bit 0x40 marks a new model and 0x80 a full rebind. Each button calls its handler
 * through OnClickListenerImpl.
 */
public class VideoContentViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry places the view with that id at the given index of the bindings array that
        // mapBindings fills; index 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_blur, 1);
        sViewsWithIds.put(R.id.player_container, 2);
        sViewsWithIds.put(R.id.tv_video_title, 3);
        sViewsWithIds.put(R.id.tv_video_title_mini, 4);
        sViewsWithIds.put(R.id.seek_bar, 5);
        sViewsWithIds.put(R.id.iv_play_mode, 6);
        sViewsWithIds.put(R.id.iv_sku, 7);
        sViewsWithIds.put(R.id.iv_pause, 8);
        sViewsWithIds.put(R.id.iv_play, 9);
        sViewsWithIds.put(R.id.iv_next, 10);
        sViewsWithIds.put(R.id.iv_previous, 11);
        sViewsWithIds.put(R.id.iv_stop, 12);
        sViewsWithIds.put(R.id.iv_like, 13);
        sViewsWithIds.put(R.id.iv_timer, 14);
        sViewsWithIds.put(R.id.iv_add_to_playlist, 15);
        sViewsWithIds.put(R.id.iv_up_next, 16);
        sViewsWithIds.put(R.id.iv_full_screen, 17);
        sViewsWithIds.put(R.id.iv_youtube, 18);
        sViewsWithIds.put(R.id.iv_more, 19);
    }

    public final ImageView ivBlur;
    public final FrameLayout playerContainer;
    public final TextView tvVideoTitle;
    public final TextView tvVideoTitleMini;
    public final SeekBar seekBar;
    public final ImageView ivPlayMode;
    public final TextView ivSku;
    public final TextView ivPause;
    public final TextView ivPlay;
    public final TextView ivNext;
    public final TextView ivPrevious;
    public final TextView ivStop;
    public final TextView ivLike;
    public final TextView ivTimer;
    public final TextView ivAddToPlaylist;
    public final TextView ivUpNext;
    public final TextView ivFullScreen;
    public final TextView ivYoutube;
    public final TextView ivMore;
    private final ViewGroup rootLayout;
    private VideoContentModel mModel;
    private OnClickListenerImpl mOnClickListener;
    /**
     * Starts with every bit set, so a first pass is pending even before invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public VideoContentViewBinding(DataBindingComponent bindingComponent, View view) {
        // 20 slots: the root plus the 19 views listed in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    private VideoContentViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Six observable slots, one for each model observable that executeBindings registers.
        super(bindingComponent, view, 6);
        this.ivBlur = (ImageView) bindings[1];
        this.playerContainer = (FrameLayout) bindings[2];
        this.tvVideoTitle = (TextView) bindings[3];
        this.tvVideoTitleMini = (TextView) bindings[4];
        this.seekBar = (SeekBar) bindings[5];
        this.ivPlayMode = (ImageView) bindings[6];
        this.ivSku = (TextView) bindings[7];
        this.ivPause = (TextView) bindings[8];
        this.ivPlay = (TextView) bindings[9];
        this.ivNext = (TextView) bindings[10];
        this.ivPrevious = (TextView) bindings[11];
        this.ivStop = (TextView) bindings[12];
        this.ivLike = (TextView) bindings[13];
        this.ivTimer = (TextView) bindings[14];
        this.ivAddToPlaylist = (TextView) bindings[15];
        this.ivUpNext = (TextView) bindings[16];
        this.ivFullScreen = (TextView) bindings[17];
        this.ivYoutube = (TextView) bindings[18];
        this.ivMore = (TextView) bindings[19];
        this.rootLayout = (ViewGroup) bindings[0];
        // The root sits at index 0. Clearing its inflation tag marks it as bound, and setRootTag
        // stores this binding on it.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 is in every block mask in executeBindings, so this reruns every block.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public void setModel(VideoContentModel model) {
        this.mModel = model;
        synchronized (this) {
            // 0x40 also appears in every block mask. A new model, or null, therefore re-registers
            // all six slots against the new observables and rewrites every view.
            mDirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }

    public VideoContentModel getModel() {
        return mModel;
    }

    /** Only fieldId 0, a whole-value change, dirties the slot's bit. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Example: a progress change arrives on slot 2 and sets 0x4, which only mask 0xd4
            // contains, so only setProgress runs. A duration change on slot 4 sets 0x10, which
            // masks 0xd0, 0xd4 and 0xd8 contain, so max, progress and secondary progress are all
            // reapplied.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The model can only be supplied through setModel; every generic variable id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that lands during the
            // pass sets fresh bits and is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        VideoContentModel model = mModel;
        if ((dirtyFlags & 0xc0L) != 0) {
            OnClickListenerImpl listener = null;
            if (model != null) {
                // Created once and reused; each new model is swapped in through setValue.
                if (mOnClickListener == null) {
                    mOnClickListener = new OnClickListenerImpl();
                }
                listener = mOnClickListener.setValue(model);
            }
            // With no model every listener is null, which removes any earlier click handling.
            for (View button : new View[] {ivPlayMode, ivSku, ivPause, ivPlay, ivNext, ivPrevious, ivStop, ivLike,
                    ivTimer, ivAddToPlaylist, ivUpNext, ivFullScreen, ivYoutube, ivMore}) {
                // All buttons share the same listener instance, which tells them apart by id in
                // onClick.
                button.setOnClickListener(listener);
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            ObservableField<String> title = model != null ? model.getTitle() : null;
            // With no model this passes null, which drops the slot's earlier registration.
            updateRegistration(0, title);
            // A missing model, or a field holding null, gives null text on both title views.
            String text = title != null ? title.get() : null;
            TextViewBindingAdapter.setText(tvVideoTitle, text);
            TextViewBindingAdapter.setText(tvVideoTitleMini, text);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ObservableBoolean playing = model != null ? model.getPlaying() : null;
            updateRegistration(1, playing);
            // Pause shows while playing, play while paused.
            boolean isPlaying = playing != null && playing.get();
            // A missing model or field counts as not playing, so the play button shows.
            ivPause.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            ivPlay.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        }
        // setMax runs before setProgress so that the new progress is not clamped to the old maximum.
        if ((dirtyFlags & 0xd0L) != 0) {
            ObservableField<Integer> duration = model != null ? model.getDuration() : null;
            updateRegistration(4, duration);
            // value turns a missing model or field into 0, so with no model the bar's maximum is
            // 0.
            seekBar.setMax(value(duration));
        }
        // Mask 0xd4 includes the duration bit 0x10, so whenever the maximum changes, the current
        // progress is reapplied after it.
        if ((dirtyFlags & 0xd4L) != 0) {
            ObservableField<Integer> progress = model != null ? model.getProgress() : null;
            updateRegistration(2, progress);
            SeekBarBindingAdapter.setProgress(seekBar, value(progress));
        }
        // Mask 0xd8 also includes 0x10, so buffered progress is likewise reapplied after a new
        // maximum.
        if ((dirtyFlags & 0xd8L) != 0) {
            ObservableField<Integer> buffer = model != null ? model.getBufferProgress() : null;
            updateRegistration(3, buffer);
            seekBar.setSecondaryProgress(value(buffer));
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // loadingState carries whether the current video is a favourite (refreshFavorite sets it).
            ObservableBoolean liked = model != null ? model.getLoadingState() : null;
            updateRegistration(5, liked);
            boolean isLiked = liked != null && liked.get();
            // Only the top drawable is set; the left, right and bottom positions are cleared to
            // null.
            ivLike.setCompoundDrawablesWithIntrinsicBounds(null,
                    getDrawableFromResource(ivLike, isLiked ? R.drawable.video_list_like : R.drawable.video_list_unlike), null, null);
        }
    }

    /**
     * Reads an Integer field and returns 0 when the field or its value is null, avoiding a
     * NullPointerException on unboxing.
     */
    private static int value(ObservableField<Integer> field) {
        Integer value = field != null ? field.get() : null;
        return value != null ? value : 0;
    }

    /**
     * Forwards each button's click to its handler on the model; the play mode icon changes the
     * mode through the model's controller, which tells the model (updatePlayMode).
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private VideoContentModel value;

        /**
         * Returns this for a real model so the caller can install it, and null for a null model so
         * the buttons end up with no handler.
         */
        public OnClickListenerImpl setValue(VideoContentModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Dispatch is by view id; a click from a view whose id is not listed does nothing.
            int id = view.getId();
            if (id == R.id.iv_play_mode) {
                value.getController().changePlayMode();
            } else if (id == R.id.iv_sku) {
                value.onSkuClick();
            } else if (id == R.id.iv_pause) {
                value.onPauseClick();
            } else if (id == R.id.iv_play) {
                value.onPlayClick();
            } else if (id == R.id.iv_next) {
                value.onNextClick();
            } else if (id == R.id.iv_previous) {
                value.onPreviousClick();
            } else if (id == R.id.iv_stop) {
                value.onStopClick();
            } else if (id == R.id.iv_like) {
                value.onLikeClick();
            } else if (id == R.id.iv_timer) {
                value.onTimerClick();
            } else if (id == R.id.iv_add_to_playlist) {
                value.onAddToPlaylistClick();
            } else if (id == R.id.iv_up_next) {
                value.showMoreDialog();
            } else if (id == R.id.iv_full_screen) {
                value.onFullScreenEnter();
            } else if (id == R.id.iv_youtube) {
                value.openInYoutube();
            } else if (id == R.id.iv_more) {
                value.onMoreClick();
            }
        }
    }
}
