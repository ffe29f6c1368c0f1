/*
 * Adapter for a selection list whose first row is a select-all control and whose other rows each
 * stand for one music item. Row type depends only on position: 0 inflates the select-all layout
 * and every other position the single-item layout, each wrapped in an ItemBindingViewHolder that
 * is handed this adapter. Tapping a row flips its view model's checked flag and reports the new
 * state to the SelectionListener set through setSelectionListener.
 */
package com.jalvavo.music.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.ViewSelectAllItemBinding;
import com.jalvavo.music.databinding.ViewSelectItemBinding;
import com.jalvavo.music.viewmodels.ViewModelBase;
import com.jalvavo.music.viewmodels.library.adapter.BaseBindingAdapter;
import com.jalvavo.music.views.holder.BindingViewHolder;
import com.jalvavo.music.views.holder.ItemBindingViewHolder;
import com.obveria.music.R;

import java.util.List;

import music.commonlibrary.datasource.bean.DbMusic;

public class SelectionAdapter extends BaseBindingAdapter {

    /**
     * View models in display order, with index 0 as the select-all row.
     */
    private List<ViewModelBase> items;
    private Context context;
    private SelectionListener listener;

    /**
     * Tap callbacks. onSelectAll gets the select-all row's new checked state, and onSelectItem
     * gets an item's new state together with its DbMusic.
     */
    public interface SelectionListener {
        void onSelectAll(boolean selectAll);

        void onSelectItem(boolean select, DbMusic selectedItem);
    }

    /**
     * Casts the generic arguments and forwards them to bindItem, so holders must be
     * BindingViewHolders and items ViewModelBase.
     */
    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, Object item) {
        bindItem((BindingViewHolder) viewHolder, (ViewModelBase) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SelectionAdapter(List<ViewModelBase> items, Context context) {
        this.items = items;
        this.context = context;
    }


    /**
     * viewType 0 gets the select-all layout and any other value the item layout. Both inflate with
     * the adapter's context and pass this adapter to the holder.
     */
    public BindingViewHolder<ViewDataBinding> createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ItemBindingViewHolder<>(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_select_all_item, parent, false), this);
        } else {
            return new ItemBindingViewHolder<>(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_select_item, parent, false), this);
        }
    }

    /**
     * ViewSelectAllItemBinding rows report to onSelectAll, and every other binding is cast to
     * ViewSelectItemBinding and reports one item. Neither click handler checks listener for null,
     * so setSelectionListener has to run before a row can be tapped.
     */
    public void bindItem(BindingViewHolder<ViewDataBinding> viewHolder, final ViewModelBase viewModel) {
        if (viewHolder.binding instanceof ViewSelectAllItemBinding) {
            ViewSelectAllItemBinding binding = (ViewSelectAllItemBinding) viewHolder.binding;
            binding.setItem(viewModel);

            binding.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.checked.set(!viewModel.checked.get());
                    listener.onSelectAll(viewModel.checked.get());
                }
            });

        } else {
            ViewSelectItemBinding binding = (ViewSelectItemBinding) viewHolder.binding;
            binding.setItem(viewModel);
            binding.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.checked.set(!viewModel.checked.get());
                    listener.onSelectItem(viewModel.checked.get(), viewModel.getMusic());
                }
            });
        }
    }

    /**
     * Looks up the view model by position and passes it to the holder's bind.
     */
    public void bindViewHolder(BindingViewHolder<ViewDataBinding> holder, int position) {
        ViewModelBase item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the select-all row.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list, or one holding a single entry (the select-all row alone), shows no rows at
        // all.
        if (items == null || items.size() == 1) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

}
