/*
 * A second no-op Animation.AnimationListener base: each callback does nothing until a subclass
 * overrides it.
 */
package com.bralaren.direktwetter.adapter.common

import android.view.animation.Animation

open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
