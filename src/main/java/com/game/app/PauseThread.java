/*
 * Holds the wheel at top speed for three seconds after a target is set, then sets stopRequested so
 * that phase 3 turns into slowing; pausing marks the wait.
 */
package com.game.app;

final class PauseThread extends Thread
{

    PauseThread(RectAward rectaward)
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
            award.pausing = true;
            sleep(3000L);
            award.stopRequested = true;
            award.pausing = false;
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    final RectAward award;
}
