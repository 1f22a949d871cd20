/*
 * Advances a multi-draw off the main thread. After 0.5 s it sends 8 to record the result just
 * shown, waits 1 s, and restarts the spin at phase 2. It then moves loopIndex on and loads the
 * next result's target, date and text. Message 7 lowers the count, and 5 starts PauseThread for
 * the next stop.
 */
package com.game.app;

import cm.max.services.response.bean.AwardInfoBean;

final class NextAwardThread extends Thread
{

    NextAwardThread(RectAward rectaward)
    {
        super();
        award = rectaward;
    }

    @Override
    public final void run()
    {
        super.run();
        try
        {
            sleep(500L);
            award.handler.sendEmptyMessage(8);
            sleep(1000L);
            award.spinning = true;
            award.stopRequested = false;
            award.spinDelay = 500L;
            award.handler.sendEmptyMessage(2);
            award.loopIndex++;
            AwardInfoBean awardinfobean = (AwardInfoBean)award.awardInfos.get(award.loopIndex);
            awardinfobean.value = (String)award.rewardValues.get(awardinfobean.id);
            award.handler.sendEmptyMessage(7);
            award.targetIndex = awardinfobean.id;
            award.recordTime = awardinfobean.date;
            award.resultText = awardinfobean.description;
            award.handler.sendEmptyMessage(5);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    final RectAward award;
}
