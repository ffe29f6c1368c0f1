/*
 * A support-library Fragment base that forwards its lifecycle callbacks, back presses, animations
 * and fragment results to a FragmentDelegate built around this instance. On top of the delegate it
 * offers navigation helpers: load a root child, start, start with pops, and pop. Most forwarders
 * call the superclass first and the delegate second. Subclasses keep the delegate's behaviour only
 * if their overrides still call super.
 */
package com.jalvavo.music.fragments.toolbar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

import music.fragment_core.FragmentDelegate;
import music.fragment_core.FragmentUtils;
import music.fragment_core.SupportFragment;
import music.fragment_core.anim.FragmentAnimator;

public class BaseFragment extends Fragment implements SupportFragment {

	/**
	 * Created together with the fragment and final, so this single delegate lives as long as the
	 * instance and is what getDelegate hands out.
	 */
	final FragmentDelegate delegate = new FragmentDelegate(this);

	/**
	 * Null until onAttach runs, and popBackPressed dereferences it without a check.
	 */
	protected FragmentActivity activity;


	@Override
	public FragmentDelegate getDelegate() {
		return delegate;
	}

	/**
	 * 处理回退事件
	 */
	@Override
	public boolean onBackPressed() {
		return this.delegate.onBackPressed();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The delegate receives the activity first; the field is then read back from the delegate,
		// not cast from the parameter.
		delegate.onAttach(activity);
		this.activity = delegate.getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate.onCreate(savedInstanceState);

	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return delegate.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		delegate.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		delegate.saveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		delegate.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		delegate.onStop();
	}

	/**
	 * Here and in onDestroy() the delegate runs before the superclass call, the reverse of the other
	 * forwarders.
	 */
	@Override
	public void onDestroyView() {
		delegate.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		delegate.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		delegate.onHiddenChanged(hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		delegate.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Fragment itself has no onPostCreate, so there is no superclass call; only the delegate
		// handles it.
		this.delegate.onPostCreate(savedInstanceState);
	}


	@Override
	public void onResume() {
		super.onResume();
		this.delegate.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
		this.delegate.onPause();
	}


	@Override
	public FragmentAnimator getFragmentAnimator() {
		return delegate.getFragmentAnimator();
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		this.delegate.onFragmentResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateDelegate(Bundle savedInstanceState) {
		delegate.onCreateDelegate(savedInstanceState);
	}

	public void loadRootFragment(int containerId, SupportFragment toFragment) {
		delegate.loadRootFragment(containerId, toFragment);
	}

	public void startFragment(SupportFragment toFragment) {
		this.delegate.start(toFragment);
	}

	/**
	 * Hands the back press to the host activity.
	 */
	public void popBackPressed() {
		activity.onBackPressed();
	}

	public void startWithPop(SupportFragment toFragment, int popNumber) {
		this.delegate.startWithPop(toFragment, popNumber);
	}

	public void popBack() {
		this.delegate.pop();
	}


	public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
		// Searches this fragment's child fragment manager, not the activity's. The host fragments
		// use this to spot a root child that is already present after a state restore.
		return FragmentUtils.findFragment(getChildFragmentManager(), fragmentClass);
	}

}
