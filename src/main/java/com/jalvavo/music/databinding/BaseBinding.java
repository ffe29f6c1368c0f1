/*
 * Abstract binding for a player layout that exposes its views as public final fields and keeps
 * three variables for subclasses. A concrete subclass collects the views, passes them all to the
 * one constructor and supplies setViewModel. Callers typed against this class can then reach any
 * view and set the view model without knowing which subclass inflated the layout. No method here
 * rebinds, tracks dirty state or reads the variables, so that work falls to the concrete subclass.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvavo.music.utils.PlayerEventHandler;
import com.jalvavo.music.viewmodels.PlayerViewModel;
import com.jalvavo.music.views.RoundImageView;
import com.jalvavo.music.views.player.LyricScrollView;

/**
 * Base of the player layout: its views and the view model, handler and root view variables.
 */
public abstract class BaseBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once, from the constructor argument of the same name, and is
     * stored as given with no null check.
     */
    public final ImageView close;
    public final LinearLayout controlPart;
    public final ImageView ivCover;
    public final TextView tvPosition;
    public final ImageView btnFirst;
    public final ImageView btnSecond;
    public final ImageView btnThird;
    public final ImageView ivBlur;
    public final ImageView btnFourth;
    public final ImageView ivLike;
    public final LyricScrollView lyricView;
    public final TextView tvLyricSubtitle;
    public final TextView tvLyricTitle;
    public final TextView lyricPower;
    public final RelativeLayout layoutLyricTip;
    public final ImageView ivLyric;
    public final TextView tvLyricTip;
    public final TextView tvTitleMini;
    public final ImageView miniNextBtn;
    public final ImageView ivMiniPlay;
    public final CardView miniPlayerLayout;
    public final LinearLayout layoutMiddle;
    public final RoundImageView ivCoverMini;
    public final ImageView ivPlayMode;
    public final TextView tvTitle;
    public final SeekBar seekBar;
    public final ImageView nextBtn;
    public final ImageView ivPlayPause;
    public final RelativeLayout playerContent;
    public final ImageView previousBtn;
    public final ImageView shareImg;
    public final RelativeLayout toolsLayout;
    public final TextView tvDuration;

    /**
     * Protected and without a setter in this class, so only subclasses and classes in this package
     * can write it. The abstract setViewModel is the subclass's entry point for it.
     */
    protected PlayerViewModel mViewModel;
    /**
     * Has no setter in this class, so a subclass or same-package code must assign it.
     */
    protected PlayerEventHandler mHandler;
    /**
     * Separate from the root view passed to the constructor, which ViewDataBinding keeps itself.
     * This class never assigns it.
     */
    protected View rootView;

    /**
     * localFieldCount is passed straight to ViewDataBinding, which sizes its table of observed
     * fields from it, so it must match the number of fields the subclass observes.
     */
    protected BaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView close, LinearLayout controlPart, ImageView ivCover, TextView tvPosition, ImageView btnFirst, ImageView btnSecond, ImageView btnThird, ImageView ivBlur, ImageView btnFourth, ImageView ivLike, LyricScrollView lyricView, TextView tvLyricSubtitle, TextView tvLyricTitle, TextView lyricPower, RelativeLayout layoutLyricTip, ImageView ivLyric, TextView tvLyricTip, TextView tvTitleMini, ImageView miniNextBtn, ImageView ivMiniPlay, CardView miniPlayerLayout, LinearLayout layoutMiddle, RoundImageView ivCoverMini, ImageView ivPlayMode, TextView tvTitle, SeekBar seekBar, ImageView nextBtn, ImageView ivPlayPause, RelativeLayout playerContent, ImageView previousBtn, ImageView shareImg, RelativeLayout toolsLayout, TextView tvDuration) {
        super(bindingComponent, root, localFieldCount);
        this.close = close;
        this.controlPart = controlPart;
        this.ivCover = ivCover;
        this.tvPosition = tvPosition;
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.btnThird = btnThird;
        this.ivBlur = ivBlur;
        this.btnFourth = btnFourth;
        this.ivLike = ivLike;
        this.lyricView = lyricView;
        this.tvLyricSubtitle = tvLyricSubtitle;
        this.tvLyricTitle = tvLyricTitle;
        this.lyricPower = lyricPower;
        this.layoutLyricTip = layoutLyricTip;
        this.ivLyric = ivLyric;
        this.tvLyricTip = tvLyricTip;
        this.tvTitleMini = tvTitleMini;
        this.miniNextBtn = miniNextBtn;
        this.ivMiniPlay = ivMiniPlay;
        this.miniPlayerLayout = miniPlayerLayout;
        this.layoutMiddle = layoutMiddle;
        this.ivCoverMini = ivCoverMini;
        this.ivPlayMode = ivPlayMode;
        this.tvTitle = tvTitle;
        this.seekBar = seekBar;
        this.nextBtn = nextBtn;
        this.ivPlayPause = ivPlayPause;
        this.playerContent = playerContent;
        this.previousBtn = previousBtn;
        this.shareImg = shareImg;
        this.toolsLayout = toolsLayout;
        this.tvDuration = tvDuration;
    }

    /**
     * Left abstract so each subclass binds the view model in its own way. It is the only variable
     * setter declared here.
     */
    public abstract void setViewModel(PlayerViewModel viewModel);
}
