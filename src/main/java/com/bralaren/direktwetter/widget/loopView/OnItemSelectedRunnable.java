/*
 * Runnable that reports the wheel's selected item, read when it runs, to the wheel's listener,
 * which must already be set.
 */
package com.bralaren.direktwetter.widget.loopView;

/**
 * 选中回调
 */

final class OnItemSelectedRunnable implements Runnable
{
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview)
    {
        super();
        loopView = loopview;
    }

    @Override
    public final void run()
    {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
