/*
 * An abstract fragment base that puts subclass content under a toolbar with a centred title.
 * onCreateView inflates the layout, keeps the toolbar and title views, and adds the view from
 * createContent into the content frame. Back handling pops this fragment through the delegate, and
 * backClickListener first hides the soft keyboard.
 */
package com.jalvavo.music.fragments.toolbar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obveria.music.R;

public abstract class ToolbarFragment extends BaseFragment {

	protected Toolbar toolbar;

	private TextView titleView;

	public ToolbarFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.center_text_toolbar_fragment_layout, container, false);
		toolbar = (Toolbar) layout.findViewById(R.id.tool_bar);
		titleView = (TextView) layout.findViewById(R.id.title);
		FrameLayout contentLayout = (FrameLayout) layout.findViewById(R.id.content);

		View content = createContent(inflater, container, savedInstanceState);

		contentLayout.addView(content);

		return layout;
	}

	public abstract View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public Toolbar getToolbar(){
		return toolbar;
	}

	public void setTitle(String title) {
		// Null or empty titles are ignored, so the previous text stays in place.
		if (!TextUtils.isEmpty(title))
			titleView.setText(title);
	}

	public void applyBackStyle() {
		toolbar.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.search_result_type_left),0,0);
		// Uses the white arrow, where the search toolbar variant uses the black one.
		setNavigationIcon(R.drawable.arrow_back_white);
		toolbar.findViewById(R.id.back_word).setVisibility(View.VISIBLE);
	}

	public void setNavigationIcon(int resIcon){
		toolbar.setNavigationIcon(resIcon);
	}

	public View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// getContext is null before attach or may not be an Activity; in either case the click
			// does nothing, not even the pop.
			if (getContext() instanceof Activity) {
				InputMethodManager imm = ((InputMethodManager)getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE));
				//强制隐藏软键盘
				View focusView = ((Activity)getContext()).getCurrentFocus();
				if (imm != null && focusView != null)
					imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				onBackPressed();
			}
		}
	};

	@Override
	public boolean onBackPressed() {
		// Always consumes the back press by popping, replacing the delegate handling inherited
		// from BaseFragment.
		popBack();
		return true;
	}
}
