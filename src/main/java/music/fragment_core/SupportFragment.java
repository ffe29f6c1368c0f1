package music.fragment_core;

import android.os.Bundle;

import music.fragment_core.anim.FragmentAnimator;

/**
 * A fragment that navigates through a FragmentDelegate: the navigation core calls these on the
 * fragments it starts, shows, hides and pops.
 */
public interface SupportFragment {

    FragmentDelegate getDelegate();

    /**
     * Returns true when the fragment consumed the back press.
     */
    boolean onBackPressed();

    void onPostCreate(Bundle savedInstanceState);

    FragmentAnimator getFragmentAnimator();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onCreateDelegate(Bundle savedInstanceState);

    /**
     * The fragment became visible to the user: resumed and not hidden.
     */
    default void onSupportVisible() {
    }

    default void onSupportInvisible() {
    }
}
