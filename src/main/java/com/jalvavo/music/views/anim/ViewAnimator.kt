/*
 * Finds views inside a given ViewGroup, and fades out and then removes the child with id snap.
 * Each call builds a fresh ViewFinder that stores the group it was handed, and the delayed task
 * reads the group from that instance. fadeOutSnap posts with a delay of 0, so the fade begins on a
 * later pass of the handler's looper rather than immediately.
 */
package com.jalvavo.music.views.anim

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.obveria.music.R
import java.lang.ref.WeakReference

object ViewAnimator {
    private val activities = mutableListOf<WeakReference<Activity>>()

    class ViewFinder {
        companion object {
            private var handler=Handler()
        }

        private var  viewGroup : ViewGroup? = null


        fun <T : View> findView(id: Int, viewGroup: ViewGroup): T? {
            this.viewGroup = viewGroup
            return this.viewGroup?.findViewById(id)
        }

        fun removeSnapAfter(time: Long,viewGroup: ViewGroup) {
            this.viewGroup=viewGroup
            // The Handler binds to the calling thread's looper, so this must be called on a thread
            // that has one, typically the main thread.
            Handler().postDelayed(object :Runnable{
                override fun run() {
                    val snapView = this@ViewFinder.viewGroup!!.findViewById<View>(R.id.snap)
                    // Does nothing if the group holds no snap view when the task runs.
                    if(this@ViewFinder.viewGroup!!.findViewById<View>(R.id.snap)!=null){

                    var alphaAnimation = AlphaAnimation(1.0f,0.0f)
                    alphaAnimation.setAnimationListener(object: Animation.AnimationListener{
                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // The view is removed only after the one-second fade ends, so it stays
                            // in the layout until fully transparent.
                            this@ViewFinder.viewGroup!!.removeView(snapView)
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }

                    })
                    alphaAnimation.duration = 1000
                    snapView?.startAnimation(alphaAnimation)
                    }
                }
            },time)
        }
    }

    fun <T : View> findView(id: Int, viewGroup: ViewGroup): T? {
        return ViewFinder().findView(id, viewGroup)
    }


    fun fadeOutSnap(viewGroup: ViewGroup) {
        ViewFinder().removeSnapAfter(0,viewGroup)
    }

}
