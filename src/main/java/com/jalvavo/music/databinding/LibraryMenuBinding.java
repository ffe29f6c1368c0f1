/*
 * Binds a library menu layout of four clickable sections to a LibraryMenuPresenter handler. The
 * constructor locates fourteen views through the static id map, creates one ClickListener per
 * section with ids 1 to 4, and calls invalidateAll; the first executeBindings then attaches those
 * listeners to the four section layouts. Clicks come back through onItemClick, which reads the
 * current handler and calls the matching presenter method, so replacing the handler later needs no
 * new listener wiring. dirtyFlags is shared between the setters and executeBindings under the
 * instance lock.
 */
package com.jalvavo.music.databinding;

import android.view.View;

import com.obveria.music.R;

public class LibraryMenuBinding extends com.jalvavo.music.databinding.LibraryMenuBaseBinding implements com.jalvavo.music.listeners.ClickListener.Callback {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings; slots 0 to 4 are not listed here
     * and hold views located another way, and the largest slot, 13, is why the array size passed
     * below is 14.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_local, 5);
        sViewsWithIds.put(R.id.local_text, 6);
        sViewsWithIds.put(R.id.iv_history, 7);
        sViewsWithIds.put(R.id.history_text, 8);
        sViewsWithIds.put(R.id.iv_favor, 9);
        sViewsWithIds.put(R.id.favor_text, 10);
        sViewsWithIds.put(R.id.iv_collect, 11);
        sViewsWithIds.put(R.id.collect_text, 12);
        sViewsWithIds.put(R.id.guideline2, 13);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Bit 0x1 marks a changed handler and 0x2 a full rebind; starting at -1 sets every bit, and
     * the constructor's invalidateAll replaces it with 0x2 before any binding runs.
     */
    private long dirtyFlags = -1L;

    public LibraryMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LibraryMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot that mapBindings filled for that view, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (android.support.constraint.Guideline) bindings[13]
                , (android.widget.TextView) bindings[8]
                , (com.jalvavo.music.views.SimpleRoundImageView) bindings[11]
                , (com.jalvavo.music.views.SimpleRoundImageView) bindings[9]
                , (com.jalvavo.music.views.SimpleRoundImageView) bindings[7]
                , (com.jalvavo.music.views.SimpleRoundImageView) bindings[5]
                , (android.support.constraint.ConstraintLayout) bindings[4]
                , (android.support.constraint.ConstraintLayout) bindings[3]
                , (android.support.constraint.ConstraintLayout) bindings[2]
                , (android.support.constraint.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        // The located views have their tags reset to null once they are held in fields.
        this.collectLayout.setTag(null);
        this.favorLayout.setTag(null);
        this.historyLayout.setTag(null);
        this.localLayout.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        collectClickListener = new com.jalvavo.music.listeners.ClickListener(this, 4);
        favorClickListener = new com.jalvavo.music.listeners.ClickListener(this, 3);
        historyClickListener = new com.jalvavo.music.listeners.ClickListener(this, 2);
        localClickListener = new com.jalvavo.music.listeners.ClickListener(this, 1);
        // Marks everything dirty and schedules the first binding, which is the pass that attaches
        // the four listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending handler bit 0x1 is dropped; nothing is lost
            // because executeBindings never tests 0x1.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings clears the flags; setHandler makes it true again even
            // though the next pass does no view work.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 23 is taken, as the handler; any other id returns false so the caller
        // knows the variable was not accepted.
        switch (variableId) {
            case 23: {
                setHandler((com.jalvavo.music.fragments.library.menu.LibraryMenuPresenter) variable);
                return true;
            }
        }
        return false;
    }

    public void setHandler(com.jalvavo.music.fragments.library.menu.LibraryMenuPresenter handler) {
        // onItemClick reads this field directly, so a new handler takes effect on later clicks
        // without waiting for a rebind.
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter running during the pass
            // marks a fresh rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-rebind bit attaches listeners: flags of 0x1 from setHandler alone skip
        // this block, while the constructor's 0x2 enters it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.collectLayout.setOnClickListener(collectClickListener);
            this.favorLayout.setOnClickListener(favorClickListener);
            this.historyLayout.setOnClickListener(historyClickListener);
            this.localLayout.setOnClickListener(localClickListener);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int which, View view) {
        // localize variables for thread safety
        com.jalvavo.music.fragments.library.menu.LibraryMenuPresenter handler = this.handler;


        boolean handlerNotNull = false;




        // which is the id given to the ClickListener: 4 collect, 3 favor, 2 history, 1 local; any
        // other id does nothing.
        switch (which) {
            case 4: {
                // A null handler, as before setHandler is first called, turns the click into a
                // no-op.
                handlerNotNull = (handler) != (null);
                if (handlerNotNull) {




                    handler.onCollectClick();
                }
                break;
            }
            case 3: {
                handlerNotNull = (handler) != (null);
                if (handlerNotNull) {




                    handler.onFavorClick();
                }
                break;
            }
            case 2: {
                handlerNotNull = (handler) != (null);
                if (handlerNotNull) {




                    handler.onHistoryClick();
                }
                break;
            }
            case 1: {
                handlerNotNull = (handler) != (null);
                if (handlerNotNull) {




                    handler.onLocalClick();
                }
                break;
            }
        }
    }
    // Listeners
    private final android.view.View.OnClickListener collectClickListener;
    /**
     * Each listener is built once in the constructor and attached in executeBindings; it carries
     * only its id, and the handler is looked up at click time.
     */
    private final android.view.View.OnClickListener favorClickListener;
    private final android.view.View.OnClickListener historyClickListener;
    private final android.view.View.OnClickListener localClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

}
