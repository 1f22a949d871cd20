/*
 * Handles the buy, single-draw and all-draws buttons. Buying opens a choice dialog that is
 * answered as message 40977. A draw starts the animation straight away (spinDelay 500, phase 2),
 * while a GetAwardInfo thread fetches the results, which arrive as message 9 and set the stop
 * cell.
 */
package com.game.app;

import android.view.View;
import android.widget.Toast;

import cm.max.webinterface.GetAwardInfo;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.util.DialogFactory;

final class ButtonClickListener
	implements android.view.View.OnClickListener
{

    ButtonClickListener(RectAward rectaward)
    {
        super();
        award = rectaward;
    }

    @Override
    public final void onClick(View view)
    {
        // Every button is refused while a spin runs, so draw requests cannot overlap; toast
        // duration 1 is Toast.LENGTH_LONG.
        if(award.spinning)
        {
            Toast.makeText(award, "抽奖已经开始，请等待结果。", 1).show();
            return;
        }
        switch(view.getId())
        {
	        default:
	            return;
	        case R.id.btn_add_times:
	            DialogFactory.showMultiChoiceDialog(award, award.handler, 
	                    "请选择您要购买的次数", new String[] {
	                    "1次扣除本金话费0.3元", "10次扣除本金话费3元"
	                }, 0, 40977, -2);
	            return;
	        case R.id.btn_single:
	            if(award.leftTimes <= 0)
	            {
	                new MyToast(award, "您的次数为0，请先购买次数再开始游戏。");
	                return;
	            }
	            HBLog.i("抽奖开始");
	            (
	                            new Thread(new GetAwardInfo(award.getApplicationContext(), award.handler, 1))
	        ).start();
	            break;
	        case R.id.btn_doubles:
	            if(award.leftTimes <= 0)
	            {
	                new MyToast(award, "您的次数为0，请先购买次数再开始游戏。");
	                return;
	            }
	            (
	                            new Thread(new GetAwardInfo(award.getApplicationContext(), award.handler, award.leftTimes))
	        ).start();
	            HBLog.i("抽奖开始");
	            award.spinning = true;
	            award.stopRequested = false;
	            award.spinDelay = 500L;
	            award.handler.sendEmptyMessage(2);
	            return;
        }
        // Only btn_single breaks out to here; the doubles case repeats these steps and then
        // returns.
        award.spinning = true;
        award.stopRequested = false;
        award.spinDelay = 500L;
        award.handler.sendEmptyMessage(2);
    }

    final RectAward award;
}
