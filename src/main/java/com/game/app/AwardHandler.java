/*
 * Runs the draw on the main thread, keyed on message codes. Each animation step is a pair: a phase
 * code (2 speeds up, 3 holds top speed, 4 slows down) lights the current cell and at once sends 1,
 * which moves one cell and posts the phase back after spinDelay. Network threads deliver replies
 * as 9 (draw results), 16 (draw count) and 17 (history), with the response in obj. 40968, 40976
 * and 40977 are the codes handed to DialogFactory along with this handler. All state lives in
 * RectAward fields, which PauseThread and NextAwardThread also write.
 */
package com.game.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.services.response.bean.AwardInfoBean;
import cm.max.services.response.bean.GameRecord;
import cm.max.webinterface.ChargeGameTimes;
import cm.max.webinterface.GetAwardInfo;
import cm.max.webinterface.GetGameRecords;

import com.cm.app.HBLog;
import com.cm.app.dail.MyToast;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

import java.util.ArrayList;

final class AwardHandler extends Handler
{

    AwardHandler(RectAward rectaward)
    {
        super();
        award = rectaward;
    }

    // 转动流程：消息2、3、4各自点亮当前格子后发送消息1，消息1前进一格，
    // 再在spinDelay后按arg1回到对应阶段。
    // 2：加速阶段，每步spinDelay减50，减到50时进入阶段3；
    // 3：匀速阶段，直到stopRequested为true时进入阶段4；
    // 4：减速阶段，距targetIndex 9格时开始每步增加spinDelay，
    //    停在targetIndex且spinDelay为500时结束转动。
    @Override
    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 1:
            // With spinning false nothing is posted and the step chain ends; the back button, a
            // failed draw and a finished draw all stop the wheel this way.
            if(award.spinning)
            {
                award.currentIndex++;
                if(award.currentIndex == award.bgImages.length)
                {
                    award.currentIndex = 0;
                }
                // arg1 carries the phase (2, 3 or 4) to return to after the step. The phase
                // message is delayed by spinDelay so the UI thread is not blocked.
                award.handler.sendEmptyMessageDelayed(msg.arg1, award.spinDelay);
            }
            break;

        case 2:
        {
            award.highlightCurrent();
            Message next = new Message();
            next.what = 1;
            // The subtraction comes before the test, so the usual start of 500 reaches 50 on the
            // ninth step (450, 400 ... 50) and hands over to phase 3; a start that is not 50 plus
            // a multiple of 50 would never match.
            award.spinDelay = award.spinDelay - 50L;
            if(award.spinDelay == 50L)
            {
                next.arg1 = 3;
            } else
            {
                next.arg1 = 2;
            }
            award.handler.sendMessage(next);
            break;
        }

        case 3:
        {
            award.highlightCurrent();
            Message next = new Message();
            next.what = 1;
            // PauseThread sets stopRequested three seconds after message 5, so the wheel holds top
            // speed until then.
            if(!award.stopRequested)
            {
                next.arg1 = 3;
            } else
            {
                next.arg1 = 4;
            }
            award.handler.sendMessage(next);
            break;
        }

        case 4:
        {
            award.highlightCurrent();
            Message next = new Message();
            next.what = 1;
            // targetIndex is -1 after a draw ends. Stopping needs both the target cell and a 500
            // delay; reaching the target at a higher speed runs another lap.
            if(award.targetIndex != -1 && award.targetIndex == award.currentIndex && award.spinDelay == 500L)
            {
                award.targetIndex = -1;
                award.spinning = false;
                award.stopRequested = true;
                // Message 8 is queued here but handled only after awardInfos and resultText are
                // cleared below, so it records the row without a toast.
                if(award.awardInfos.size() == 1)
                {
                    award.handler.sendEmptyMessage(8);
                    DialogFactory.showConfirmDialog(award, null, "提示", award.resultText, "我知道了", null, -2, -1);
                    award.resultText = null;
                    award.awardInfos = null;
                    HBLog.i("单次抽奖结束");
                } else
                if(award.awardInfos.size() > 1)
                {
                    // More results remain: message 6 starts NextAwardThread, which records this
                    // one and spins to the next, so awardInfos is kept.
                    if(award.loopIndex != award.awardInfos.size() - 1)
                    {
                        award.handler.sendEmptyMessage(6);
                        break;
                    }
                    DialogFactory.showAwardDialog(award, "多次抽奖结果", award.awardInfos);
                    award.handler.sendEmptyMessage(8);
                    award.awardInfos = null;
                    HBLog.i("多次抽奖结束");
                }
            } else
            if(award.targetIndex > award.currentIndex && award.targetIndex - award.currentIndex == 9L
                    || award.targetIndex < award.currentIndex && award.currentIndex - award.targetIndex == award.bgImages.length - 10L + 1L)
            {
                if(!award.pausing)
                {
                    award.spinDelay = award.spinDelay + 50L;
                }
            } else
            if((award.targetIndex > award.currentIndex && award.targetIndex - award.currentIndex < 9L
                    || award.targetIndex < award.currentIndex && award.currentIndex - award.targetIndex > award.bgImages.length - 10L + 1L)
                    && award.spinDelay != 50L)
            {
                award.spinDelay = award.spinDelay + 50L;
            }
            next.arg1 = 4;
            award.handler.sendMessage(next);
            break;
        }

        case 5:
            new PauseThread(award).start();
            break;

        case 6:
            new NextAwardThread(award).start();
            break;

        case 7:
            // Pre-decrement, so the count falls by one for each result loaded, from case 9 and
            // from NextAwardThread.
            award.countView.setText(String.valueOf(--award.leftTimes));
            break;

        case 8:
        {
            // After the last result, case 4 has already set awardInfos to null, so this toast
            // shows only the intermediate multi-draw results that NextAwardThread reports.
            if(award.awardInfos != null && award.awardInfos.size() != 1)
            {
                new MyToast(award, award.resultText);
                award.resultText = null;
            }
            award.playSound(40979);
            // An undated result (0) gets the current time; the reset stops the next record from
            // reusing it.
            if(award.recordTime == 0L)
            {
                award.recordTime = System.currentTimeMillis();
            }
            // currentIndex is the cell the wheel stopped on; inserting at the top keeps the newest
            // results first.
            award.addRecord(award.recordTime, (String)award.rewardValues.get(award.currentIndex) + "分钟话费", false);
            award.recordTime = 0L;
            break;
        }

        case 9:
        {
            GetAwardInfo awardInfo = (GetAwardInfo)msg.obj;
            if(awardInfo.isOperationSuccess())
            {
                award.awardInfos = awardInfo.getAwardInfo();
                if(award.awardInfos.size() == 1)
                {
                    AwardInfoBean awardinfobean = (AwardInfoBean)award.awardInfos.get(0);
                    // The result id is both the rewardValues key and the cell index, so it also
                    // becomes targetIndex.
                    awardinfobean.value = (String)award.rewardValues.get(awardinfobean.id);
                    HBLog.i("收到单次抽奖结果，抽奖准备结束");
                    award.handler.sendEmptyMessage(7);
                    award.targetIndex = awardinfobean.id;
                    award.recordTime = awardinfobean.date;
                    award.resultText = awardinfobean.description;
                    // The click has already started the spin; 5 starts PauseThread, which lets the
                    // wheel run three more seconds before slowing.
                    award.handler.sendEmptyMessage(5);
                    break;
                }
                if(award.awardInfos.size() > 1)
                {
                    award.loopIndex = 0;
                    AwardInfoBean awardinfobean = (AwardInfoBean)award.awardInfos.get(award.loopIndex);
                    awardinfobean.value = (String)award.rewardValues.get(awardinfobean.id);
                    HBLog.i("收到多次抽奖结果，抽奖进入循环");
                    award.handler.sendEmptyMessage(7);
                    award.targetIndex = awardinfobean.id;
                    award.recordTime = awardinfobean.date;
                    award.resultText = awardinfobean.description;
                    award.handler.sendEmptyMessage(5);
                    break;
                }
                // An empty list and a failed request get the same dialog; 40968, passed with this
                // handler, is the code whose case clears spinning.
                DialogFactory.showConfirmDialog(award, award.handler, "提示", "亲，您的运气太差了，请稍后再试！", "我知道了", null, 40968, -1);
                break;
            }
            DialogFactory.showConfirmDialog(award, award.handler, "提示", "亲，您的运气太差了，请稍后再试！", "我知道了", null, 40968, -1);
            break;
        }

        case 16:
        {
            // Set before the dismiss so DialogDismissListener does not finish the activity, as it
            // does when the loading dialog closes with no reply.
            award.dialogDismissed = true;
            AppDialog dialog = award.progressDialog;
            if(dialog != null && dialog.isShowing())
            {
                try
                {
                    dialog.dismiss();
                }
                catch(WindowManager.BadTokenException e)
                {
                    e.printStackTrace();
                }
            }
            ChargeGameTimes chargeGameTimes = (ChargeGameTimes)msg.obj;
            if(chargeGameTimes.isOperationSuccess())
            {
                // Type 0 carries the remaining draw count; type 1 shows a recharge dialog whose
                // code 40976 opens HBFillListApp.
                if(chargeGameTimes.getType() == 0)
                {
                    award.leftTimes = chargeGameTimes.getLeaveTimes();
                    award.countView.setText(String.valueOf(award.leftTimes));
                    break;
                }
                if(chargeGameTimes.getType() == 1)
                {
                    DialogFactory.showConfirmDialog(award, award.handler, "提示", chargeGameTimes.getDescription(), "充值", "返回", 40976, -2);
                }
                break;
            }
            DialogFactory.showConfirmDialog(award, null, "提示", "亲，您的网络太不给力了。", "我知道了", null, -2, -1);
            break;
        }

        case 17:
        {
            GetGameRecords getGameRecords = (GetGameRecords)msg.obj;
            if(getGameRecords.isOperationSuccess())
            {
                ArrayList<GameRecord> gameRecords = getGameRecords.getGameRecords();
                for(int i = 0; i < gameRecords.size(); i++)
                {
                    GameRecord record = gameRecords.get(i);
                    award.addRecord(record.date, record.value + "分钟话费", true);
                }
            }
            break;
        }

        case 40968:
            award.spinning = false;
            break;

        case 40976:
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("CHARGE_SELF", true);
            ActivityNavigator.switchActivity(award, HBFillListApp.class, bundle);
            break;
        }

        case 40977:
            // Kept in progressDialog so case 16 dismisses it when the reply comes. arg1 follows
            // the option order of the purchase dialog in ButtonClickListener: 0 requests
            // ChargeGameTimes with 1, and 1 requests it with 10.
            award.progressDialog = DialogFactory.showLoadingDialog(award, false, "正在提交请求...", true, true);
            switch(msg.arg1)
            {
            case 0:
                new Thread(new ChargeGameTimes(award.getApplicationContext(), award.handler, 1)).start();
                break;
            case 1:
                new Thread(new ChargeGameTimes(award.getApplicationContext(), award.handler, 10)).start();
                break;
            default:
                break;
            }
            break;

        default:
            break;
        }
    }

	final RectAward award;

}
