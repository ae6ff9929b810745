/*
 * Callback that receives the index of the wheel's selected item.
 */
package com.bralaren.direktwetter.widget.loopView;

/**
 * 选中回调
 */
public interface OnItemSelectedListener
{
    public abstract void onItemSelected(int index);
}
