/*
 * Abstract binding for the library menu layout, which holds four ConstraintLayout entries, each
 * paired with a SimpleRoundImageView and a TextView, plus a Guideline. A subclass passes the
 * already-mapped views to the protected constructor, which stores each one in the public final
 * field of the same role. The LibraryMenuPresenter is kept in the protected handler field, which
 * has no setter here.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import com.jalvavo.music.fragments.library.menu.LibraryMenuPresenter;
import com.jalvavo.music.views.SimpleRoundImageView;

/**
 * Base of the library menu: the four entries (local, history, favourites, collection) and the
 * presenter that handles their clicks.
 */
public abstract class LibraryMenuBaseBinding extends ViewDataBinding {

    public final TextView collectText;
    public final TextView favorText;
    public final Guideline guideline2;
    public final TextView historyText;
    public final SimpleRoundImageView ivCollect;
    public final SimpleRoundImageView ivFavor;
    public final SimpleRoundImageView ivHistory;
    public final SimpleRoundImageView ivLocal;
    public final ConstraintLayout collectLayout;
    public final ConstraintLayout favorLayout;
    public final ConstraintLayout historyLayout;
    public final ConstraintLayout localLayout;
    public final TextView localText;

    /**
     * Protected and not assigned by the constructor, so it stays null until a subclass or code in
     * this package sets it.
     */
    protected LibraryMenuPresenter handler;

    /**
     * Views are stored in argument order, and several arguments share a type, so swapping two
     * TextView or ConstraintLayout arguments still compiles but wires the wrong view.
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected LibraryMenuBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
    , TextView collectText, TextView favorText, Guideline guideline2, TextView historyText
    , SimpleRoundImageView ivCollect, SimpleRoundImageView ivFavor, SimpleRoundImageView ivHistory, SimpleRoundImageView ivLocal
    , ConstraintLayout collectLayout, ConstraintLayout favorLayout, ConstraintLayout historyLayout, ConstraintLayout localLayout
    , TextView localText) {
        super(bindingComponent, root_, localFieldCount);
        this.collectText = collectText;
        this.favorText = favorText;
        this.guideline2 = guideline2;
        this.historyText = historyText;
        this.ivCollect = ivCollect;
        this.ivFavor = ivFavor;
        this.ivHistory = ivHistory;
        this.ivLocal = ivLocal;
        this.collectLayout = collectLayout;
        this.favorLayout = favorLayout;
        this.historyLayout = historyLayout;
        this.localLayout = localLayout;
        this.localText = localText;
    }
}
