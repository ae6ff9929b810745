/*
 * Holds an item view for a RecyclerView and caches the application context and its resources when
 * constructed; subclasses supply both bindView overloads.
 */
package com.bralaren.direktwetter.adapter.common

import android.content.Context
import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecycleViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 上下文
     */
    val appContext: Context = itemView.context!!.applicationContext!!

    /**
     * 资源
     */
    val resources: Resources = itemView.context!!.applicationContext.resources!!


    abstract fun bindView(data: T, position: Int)

    /**
     * SimpleRecycleViewAdapter calls this overload only when payloads is non-empty, for a partial
     * update.
     */
    abstract fun bindView(data: T, position: Int, payloads: MutableList<Any>)
}
