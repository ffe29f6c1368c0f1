package music.fragment_core;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import music.fragment_core.anim.DefaultHorizontalAnimator;
import music.fragment_core.anim.FragmentAnimator;

/**
 * The navigation core behind one fragment: real transactions on the FragmentManager that holds
 * it (start, pop), on its child manager (root), back handling, and the visibility callbacks of
 * SupportFragment. Lifecycle calls that need no work here are kept as hooks.
 */
public class FragmentDelegate {

    private final Fragment fragment;
    private final SupportFragment supportFragment;
    private FragmentActivity activity;
    private FragmentAnimator fragmentAnimator = new DefaultHorizontalAnimator();
    private boolean supportVisible;

    public FragmentDelegate(Fragment fragment) {
        this.fragment = fragment;
        this.supportFragment = (SupportFragment) fragment;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        supportFragment.onCreateDelegate(savedInstanceState);
    }

    public void onCreateDelegate(Bundle savedInstanceState) {
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return nextAnim == 0 ? null : AnimationUtils.loadAnimation(activity, nextAnim);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        supportFragment.onPostCreate(savedInstanceState);
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void saveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onResume() {
        if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
            dispatchSupportVisible(true);
        }
    }

    public void onPause() {
        dispatchSupportVisible(false);
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) {
            dispatchSupportVisible(isVisibleToUser && !fragment.isHidden());
        }
    }

    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            supportFragment.onSupportVisible();
        } else {
            supportFragment.onSupportInvisible();
        }
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Children get the back press first; then the child back stack is popped.
     */
    public boolean onBackPressed() {
        return fragment.isAdded() && FragmentUtils.dispatchBackPressed(fragment.getChildFragmentManager());
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentUtils.loadRootFragments(fragment.getChildFragmentManager(), containerId, 0, null, toFragment);
    }

    /**
     * Shows toFragment on top of this one in the same container; the screen that was on top there
     * (this one or one it started) is hidden, keeping its state, and shows again when toFragment is
     * popped.
     */
    public void start(SupportFragment toFragment) {
        start(fragment.getFragmentManager(), fragment, toFragment);
    }

    /**
     * Pops popNumber fragments off this one's back stack, then starts toFragment from the new top.
     */
    public void startWithPop(SupportFragment toFragment, int popNumber) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        int containerId = fragment.getId();
        for (int i = 0; i < popNumber; i++) {
            fragmentManager.popBackStackImmediate();
        }
        Fragment top = FragmentUtils.getTopFragment(fragmentManager);
        if (top != null && top.getId() == containerId) {
            start(fragmentManager, top, toFragment);
        } else {
            fragmentManager.beginTransaction().add(containerId, (Fragment) toFragment, toFragment.getClass().getName())
                    .addToBackStack(toFragment.getClass().getName()).commit();
        }
    }

    private void start(FragmentManager fragmentManager, Fragment from, SupportFragment toFragment) {
        FragmentAnimator animator = getFragmentAnimator();
        String tag = toFragment.getClass().getName();
        Fragment top = FragmentUtils.getTopFragment(fragmentManager);
        fragmentManager.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .add(from.getId(), (Fragment) toFragment, tag)
                .hide(top != null && top.getId() == from.getId() ? top : from)
                .addToBackStack(tag)
                .commit();
    }

    public void pop() {
        fragment.getFragmentManager().popBackStack();
    }
}
