/*
 * Base binding that holds a DbMusic for subclasses; it has no view fields and passes the local
 * field count straight to ViewDataBinding.
 */
package com.jalvavo.music.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import music.commonlibrary.datasource.bean.DbMusic;

public abstract class MusicBaseBinding extends ViewDataBinding {

    protected DbMusic music;
    protected MusicBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    ) {
        super(bindingComponent, root_, localFieldCount);
    }


}
