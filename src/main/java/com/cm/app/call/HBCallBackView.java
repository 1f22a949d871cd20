/*
 * Runs the call-back screen. onCreate picks the target from the extras (PHONE first, then ACCOUNT,
 * then a LIST of ContactBean) and starts a CallBack request on a new thread that reports to
 * callHandler. It then shows the peer's name and photo, sets the background by hour, starts the
 * looping ring-back tone and begins listening to the phone's call state. The static helpers act on
 * a given screen's ring-back, vibration, ringing flag and status text. finish stops the call-state
 * listening and drops any pending timeoutTask before closing.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.max.db.util.HBSystemUtil;
import cm.max.webinterface.CallBack;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.tools.ContactLookup;
import com.cm.app.tools.ContactsManager;
import com.cm.app.util.AppDialog;

import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 
 * 回拨的主界面
 *
 */
public class HBCallBackView extends Activity{
    TextView callingText;
    private TextView phoneText;
    private TextView nameText;
    private LinearLayout calleeLayout;
    ImageView progressImage;
    ImageView middleProgressImage;
    private ImageView peerImage;
    private String peerName;
    private List contactList;
    private boolean multiCall;
    String peerNumber;
    /**
     * Set true once the ring-back starts in onCreate, and false again by afterAutoAnswer.
     */
    boolean ringing;
    /**
     * False from onCreate until finish sets it true.
     */
    boolean finished;
    /**
     * Natural width of the main layout, measured in onCreate before the first layout pass.
     */
    int layoutWidth;
    Context context;
    MediaPlayer ringPlayer;
    AudioManager audioManager;
    Vibrator vibrator;
    private AutoAnswerPhoneListener phoneStateListener;
    private TelephonyManager telephonyManager;
    //加载对话框的工具类
    AppDialog contactUtil;
    Handler stateHandler = new FinishHandler(this);
    
    Handler callHandler = new CallViewHandler(this);

	/**
	 * Removed from callHandler in finish, so if it was posted there it cannot run after the screen
	 * closes.
	 */
	Runnable timeoutTask = new BusyRunnable(this);
	
	/**
	 *在onCreate中的去的数据展示在callbackview上  
	 * @param peerAaccount
	 * @param peerNum
	 * @param peerName
	 */
	private void showPeer(String peerAaccount, String peerNum, String peerName){
		// Name shown: peerName if set, else the account, else the name view is hidden; the number
		// view is hidden in every case.
		HBLog.i(" phone="+peerNum+" name="+peerName);
		if(peerName == null || "".equals(peerName)){
			if(peerAaccount == null || "".equals(peerAaccount)){
				nameText.setVisibility(View.GONE);
			}else{
				nameText.setText(peerAaccount);
			}
		}else{
			nameText.setText(peerName);
			nameText.setVisibility(View.VISIBLE);
		}
		
		phoneText.setVisibility(View.GONE);
	}
	
	/**
	 * 返回铃声
	 * @param needRing
	 */
    final void setRingback(boolean needRing)  {
    	// Starting switches audio to normal mode and loops the tone until it is stopped; an
    	// IllegalStateException from the player is only logged.
    	if(needRing){
    		try {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				ringPlayer.setLooping(true);
				ringPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
    	}else{
    		try {
				// Any exception is caught and logged, which also covers a player already nulled by
				// releaseRingback.
				ringPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}  
    	}               
    }

	/**
	 * 切换到通话模式并释放回铃音播放器
	 */
	static void releaseRingback(HBCallBackView view) {
		// Nulling the player after release makes later calls here skip it.
		view.audioManager.setMode(AudioManager.MODE_IN_CALL);
		if (view.ringPlayer != null) {
			view.ringPlayer.stop();
			view.ringPlayer.release();
			view.ringPlayer = null;
		}
	}
    
	/** 停止来电振动 */
	static void stopVib(HBCallBackView view) {
		if (view.vibrator != null) {
			view.vibrator.cancel();
		}
	}

	/** 回拨的来电响铃：停回铃音，短振动提示 */
	static void beginVib(HBCallBackView view) {
		view.setRingback(false);
		if (view.vibrator != null) {
			// Pattern: wait 100 ms, then vibrate 200 ms; repeat index -1 plays it once.
			view.vibrator.vibrate(new long[] { 100, 200 }, -1);
		}
	}

	/** 自动接听之后：以后的来电不再自动接听，释放回铃音 */
	static void afterAutoAnswer(HBCallBackView view) {
		view.ringing = false;
		releaseRingback(view);
		view.callingText.setText("正在接通");
	}

    @Override
    public void finish() {
        // Unregisters the call-state listener; nulling the manager makes a second finish skip this
        // step.
        if (telephonyManager != null) {
            //==取消电话状态的监听==
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }     
    	finished = true;
    	callHandler.removeCallbacks(timeoutTask);
    	super.finish();
    	
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callback_info);
        finished = false;
        context = this;
        calleeLayout = (LinearLayout) findViewById(R.id.callMainLayout);
        phoneText = (TextView) findViewById(R.id.phoneNumber);
        nameText = (TextView) findViewById(R.id.name);
        callingText = (TextView) findViewById(R.id.MaxCallingText);
        progressImage = (ImageView) findViewById(R.id.progress_img);
        peerImage = (ImageView) findViewById(R.id.peerImg);
        middleProgressImage = (ImageView) findViewById(R.id.progress_middle_img);
        //测量主布局的宽度
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.layoutId);
        // UNSPECIFIED specs let the layout report its natural width, since nothing has been laid
        // out yet in onCreate.
        mainLayout.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        layoutWidth = mainLayout.getMeasuredWidth();
        ringing = false;
        // The intent must carry extras; NAME, PHONE and ACCOUNT may each be absent.
        peerName = getIntent().getExtras().getString("NAME");
        String phoneNum = getIntent().getExtras().getString("PHONE");
        String peerAccount = getIntent().getExtras().getString("ACCOUNT");   
        contactList =(List ) getIntent().getExtras().getSerializable("LIST");
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);       
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        callingText.setText("正在连接网络提交呼叫");
        // A non-empty PHONE wins over ACCOUNT, and ACCOUNT over LIST; if none is set, no call is
        // placed and the labels keep their layout text.
        if (phoneNum != null && !"".equals(phoneNum)) {
        	peerNumber = phoneNum;
        	// CallBack runs off the UI thread and reports through callHandler; it gets the SIM's
        	// IMSI along with the target.
        	CallBack cb  = new CallBack(context,callHandler,phoneNum,HBSystemUtil.simImsi(context));
        	Thread thread = new Thread(cb);
        	thread.start();
        	showPeer(peerAccount,peerNumber, peerName);
        } else if(peerAccount != null && !"".equals(peerAccount)){
        	peerNumber = peerAccount;
        	CallBack cb  = new CallBack(context,callHandler,peerAccount,HBSystemUtil.simImsi(context));
        	Thread thread = new Thread(cb);
        	thread.start();
        	showPeer(peerAccount, peerNumber, peerName);
        }else if(contactList != null && contactList.size()> 0){
        	peerNumber = "";
        	peerName = "";
        	// Joins the first phone of each contact with "," and the names with "、": contacts A
        	// (111) and B (222) give "111,222" and "A、B".
        	for(int i = 0;i < contactList.size();i++){
        		peerNumber = peerNumber + ((ContactBean) contactList.get(i)).phones_.get(0);
        		peerName = peerName + ( (ContactBean) contactList.get(i)).contactName_;
        		if(i != contactList.size()-1){
        			peerNumber = peerNumber + ",";
        			peerName = peerName + "、";
        		}
        	}
        	
        	CallBack cb  = new CallBack(context, callHandler,peerNumber, HBSystemUtil.simImsi(context));
        	Thread thread = new Thread(cb);
        	thread.start();
        	// With more than one contact the screen shows the group head image and the joined
        	// names; with exactly one it uses showPeer.
        	if(contactList.size()>1){
        		peerImage.setBackgroundResource(R.drawable.peer_all_headimg);
            	multiCall = true;
            	String showName = peerName;
            	HBLog.i(" name="+showName);
            	if(showName == null || "".equals(showName)){ 
    				nameText.setVisibility(View.GONE);
    			}else{
    				nameText.setText(showName);
    				nameText.setVisibility(View.VISIBLE);
    			}
        	}else{
        		peerImage.setBackgroundResource(R.drawable.peer_headimg);
        		showPeer(peerAccount, peerNumber, peerName);
        	}
        }
        // For a single peer, the default head is replaced by the contact's photo and frame only
        // when both a contact and a photo are found; PHONE is looked up first, then ACCOUNT.
        if(!multiCall){
        	findViewById(R.id.peer_headimg).setBackgroundResource(R.drawable.addre_contact_head);
        	 if (phoneNum != null) {
     			ContactBean contactBean = ContactLookup.findByPhone(phoneNum,this);
     			if(contactBean != null){
     				Drawable drawable = ContactsManager.loadContactPhoto(getContentResolver(),contactBean.id_);
     				if(drawable != null){
     					findViewById(R.id.head_frame).setBackgroundResource(R.drawable.call_headimg_frame);
     					findViewById(R.id.peer_headimg).setBackgroundDrawable(drawable);
     				}
     			}
             } else if(peerAccount != null){
            	 ContactBean contactBean = ContactLookup.findByAccount(peerAccount);
            	 if(contactBean != null){
            		 Drawable drawable = ContactsManager.loadContactPhoto(getContentResolver(),contactBean.id_);
            		 if(drawable != null){
     					findViewById(R.id.head_frame).setBackgroundResource(R.drawable.call_headimg_frame);
     					findViewById(R.id.peer_headimg).setBackgroundDrawable(drawable);
     				}
            	 }
             }
        }else{
        	findViewById(R.id.peer_headimg).setBackgroundResource(R.drawable.contact_all_detail_default_head);
        }
        
        // Created before setRingback(true) below, which plays it.
        ringPlayer = MediaPlayer.create(this, R.raw.ringback);
      //从系统时间获取时间判断是早上中午或者傍晚
        Date d = new Date();
        // Hours 8 to 12 pick morning, 13 to 17 afternoon, and any other hour night; e.g. 12:45 is
        // morning and 18:00 is night.
        int systemHour = d.getHours();
        if(systemHour >= 8 && systemHour <= 12){
        	calleeLayout.setBackgroundResource(R.drawable.bg_call_morning);
        }else if(systemHour >= 13 && systemHour <= 17 ){
        	calleeLayout.setBackgroundResource(R.drawable.bg_call_afternoon);
        }else{
        	calleeLayout.setBackgroundResource(R.drawable.bg_call_night);
        }
        
        setRingback(true);
        ringing = true;
        
        //监听电话状态
        phoneStateListener = new AutoAnswerPhoneListener(this);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        
        
		// Call-state listening starts last, after the ring-back is playing and ringing is true.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    
    @Override
    protected void onResume() {
       super.onResume();
        // While the progress image is visible, each resume schedules a SliderTimerTask 500 ms
        // later on a new Timer.
        if(progressImage.getVisibility() == View.VISIBLE){
        		Timer t = new Timer();
        	  	SliderTimerTask tt = new SliderTimerTask(this);
        	  	t.schedule(tt, 500);
        }
       
    }
   
}
