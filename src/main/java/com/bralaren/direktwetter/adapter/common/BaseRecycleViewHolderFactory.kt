/*
 * Supplies SimpleRecycleViewAdapter with a layout and a holder for each view type, plus hooks that
 * remap item count and position. By default there is one view type, an unchanged count and the
 * same positions.
 */
package com.bralaren.direktwetter.adapter.common

import android.view.View

/**
 * 创建子类型的viewHolder
 */
abstract class BaseRecycleViewHolderFactory<T> {

    /**
     * 子类必须实现
     */
    abstract fun layoutId(viewType: Int): Int

    /**
     * 子类必须实现
     */
    abstract fun createViewHolder(itemView: View, viewType: Int): BaseRecycleViewHolder<T>

    /**
     * 子类可重写
     */
    open fun viewType(position: Int): Int {
        return 0
    }

    /**
     * 子类可重写
     * 返回列表的size
     */
    open fun getItemCount(orgSize: Int): Int {
        return orgSize
    }

    /**
     * 重写该方法可将原始的列表的position在外部进行二度加工
     */
    open fun getPosition(orgPosition: Int): Int {
        // The adapter indexes dataList directly with the returned value, so it must stay within
        // the list's bounds.
        return orgPosition
    }


    open fun onViewRecycled() {

    }
}
