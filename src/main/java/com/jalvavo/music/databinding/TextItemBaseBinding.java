/*
 * Base binding that exposes a single TextView, fixed at construction; it declares no variables and
 * only forwards the local field count to ViewDataBinding.
 */
package com.jalvavo.music.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextItemBaseBinding extends ViewDataBinding {

    public final TextView text;
    protected TextItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , TextView text) {
        super(bindingComponent, root_, localFieldCount);
        this.text = text;
    }

}
