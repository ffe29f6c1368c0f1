/*
 * Holds process-wide weak references to the home fragment and to two bottom-sheet behaviors, so
 * other code can reach them without keeping them alive. HomeFragment stores itself on creation.
 * The behaviors are set and cleared only as a pair.
 */
package com.jalvavo.music.fragments.state

import android.support.design.widget.BottomSheetBehavior
import android.view.View
import com.jalvavo.music.fragments.home.HomeFragment
import java.lang.ref.WeakReference

object FragmentRegistry {

    private var homeFragmentRef = WeakReference<HomeFragment?>(null)
    private var playerBehaviorRef = WeakReference<BottomSheetBehavior<View>?>(null)
    private var videoBehaviorRef = WeakReference<BottomSheetBehavior<View>?>(null)

    /**
     * Callers get the reference, not the fragment, and must handle get() returning null once it is
     * collected.
     */
    var homeFragment: WeakReference<HomeFragment?>
        get() = homeFragmentRef
        set(value) {
            homeFragmentRef = value
        }

    fun setBehaviors(playerBehavior: BottomSheetBehavior<View>, videoBehavior: BottomSheetBehavior<View>) {
        playerBehaviorRef = WeakReference(playerBehavior)
        videoBehaviorRef = WeakReference(videoBehavior)
    }

    fun clearBehaviors() {
        playerBehaviorRef = WeakReference(null)
        videoBehaviorRef = WeakReference(null)
    }

}
