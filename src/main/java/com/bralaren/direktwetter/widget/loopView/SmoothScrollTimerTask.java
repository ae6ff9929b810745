/*
 * Repeated task that scrolls the wheel by offset in shrinking steps. Each run moves 10% of what
 * remains, but at least one unit, adds the step to totalScrollY and sends message 1000. Once
 * nothing remains it cancels the future and sends 3000; an offset of 0 stops on the first run.
 */
package com.bralaren.direktwetter.widget.loopView;

final class SmoothScrollTimerTask implements Runnable
{
    int offset;
    int realOffset;
    int realTotalOffset;
    final LoopView loopView;

    SmoothScrollTimerTask(LoopView loopview, int i)
    {
        loopView = loopview;
        offset = i;
        // Integer.MAX_VALUE marks that the first run has not yet copied offset into the remaining
        // total.
        realTotalOffset = 0x7fffffff;
        realOffset = 0;
    }

    public final void run()
    {
        if (realTotalOffset == 0x7fffffff)
        {
            realTotalOffset = offset;
        }
        // For an offset of 25 the steps are 2, 2, 2; from 19 remaining, 10% truncates to 1 or to
        // 0, and 0 is bumped to 1 in the scroll direction.
        realOffset = (int)((float)realTotalOffset * 0.1F);
        if (realOffset == 0)
        {
            if (realTotalOffset < 0)
            {
                realOffset = -1;
            } else
            {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 0)
        {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
            return;
        } else
        {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
            return;
        }
    }
}
