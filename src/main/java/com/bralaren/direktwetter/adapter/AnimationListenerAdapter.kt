/*
 * Implements every Animation.AnimationListener callback as an empty body, so an open subclass
 * overrides only the callbacks it needs.
 */
package com.bralaren.direktwetter.adapter

import android.view.animation.Animation

/**
 * 动画监听适配器  为了方便很多场景下animation只需要复写某一个方法
 */
open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
