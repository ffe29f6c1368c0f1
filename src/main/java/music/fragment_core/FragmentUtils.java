package music.fragment_core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import music.fragment_core.anim.FragmentAnimator;

/**
 * Lookups and transactions on one FragmentManager, shared by the fragment and activity sides.
 */
public class FragmentUtils {

    public static <T extends SupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The last added fragment that is shown.
     */
    static Fragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The top fragment gets the back press first; if it does not consume it, the manager's back
     * stack is popped. Returns false when neither happened.
     */
    public static boolean dispatchBackPressed(FragmentManager fragmentManager) {
        Fragment top = getTopFragment(fragmentManager);
        if (top != null && ((SupportFragment) top).onBackPressed()) {
            return true;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Adds the fragments to the container as roots (no back stack entry); all but the one at
     * showPosition are hidden. The animator may be null.
     */
    public static void loadRootFragments(FragmentManager fragmentManager, int containerId, int showPosition,
                                         FragmentAnimator animator, SupportFragment... fragments) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animator != null) {
            transaction.setCustomAnimations(animator.getEnter(), animator.getExit());
        }
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
    }
}
