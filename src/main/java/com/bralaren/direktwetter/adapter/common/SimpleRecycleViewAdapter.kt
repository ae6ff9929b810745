/*
 * Generic RecyclerView adapter that hands layout choice, holder creation, item count, view type
 * and position mapping to a factory. It binds each holder with the dataList element at the
 * position the factory maps to, and it passes that mapped position on as well.
 */
package com.bralaren.direktwetter.adapter.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 通用的 RecyclerView 适配器，使用工厂模式封装
 */
open class SimpleRecycleViewAdapter<T>(
        val dataList: List<T>,
        val factory: BaseRecycleViewHolderFactory<T>
) : RecyclerView.Adapter<BaseRecycleViewHolder<T>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecycleViewHolder<T> {
        return factory.createViewHolder(LayoutInflater.from(parent.context).inflate(factory.layoutId(viewType), parent, false), viewType)
    }

    override fun getItemCount(): Int {
        // If the factory reports more items than dataList holds, getPosition must map every
        // position back into range, or binding throws IndexOutOfBoundsException.
        return factory.getItemCount(dataList.size)
    }

    override fun onBindViewHolder(holder: BaseRecycleViewHolder<T>, position: Int) {
        val newPos = factory.getPosition(position)
        holder.bindView(dataList[newPos], newPos)
    }

    override fun onBindViewHolder(holder: BaseRecycleViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, so this falls back to the two-argument
        // overload, which does its own position mapping.
        if (payloads.isNotEmpty()) {
            val newPos = factory.getPosition(position)
            holder.bindView(dataList[newPos], newPos, payloads)
        } else {
            this.onBindViewHolder(holder, position)
        }
    }

    override fun onViewRecycled(holder: BaseRecycleViewHolder<T>) {
        super.onViewRecycled(holder)
        // The factory hook receives no holder, so it cannot tell which item was recycled.
        factory.onViewRecycled()
    }

    override fun getItemViewType(position: Int): Int {
        return factory.viewType(position)
    }
}
