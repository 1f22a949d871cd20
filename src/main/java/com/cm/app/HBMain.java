/*
 * Startup activity: it shows the welcome layout, records screen metrics and launch-intent details,
 * and starts contact loading. It then starts auto-registration when no account is stored, or a
 * server query when both account and password are stored. It hands off through launchNextActivity,
 * after a two-second delay on the main looper on first run, or at once at the end of onCreate
 * otherwise. Task results come back to RegisterResultHandler and MainHandler through the message
 * codes given to RegTask. It also asks the launcher once for a home-screen shortcut, remembered in
 * a preferences flag.
 */
package com.cm.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cm.max.contactdb.ContactDao;
import cm.max.db.conf.HBSystemInfo;
import cm.max.db.util.HBSysInitData;
import cm.max.db.util.HBSystemUtil;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.AutoRegister;
import cm.max.webinterface.InterfaceBase;
import cm.max.webinterface.QueryServerInfo;

import com.cm.app.call.TeachPagesActivity;
import com.cm.app.main.HBMainScreen;
import com.cm.app.sys.UpdateDownloader;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.PhoneNumberNormalizer;

import java.util.Timer;

public class HBMain extends Activity 
{
	/**
	 * startLoadingAnimation casts this view's background to AnimationDrawable, so the layout must
	 * give it one.
	 */
	ImageView loginImage;
	TextView loginText;
	
	/**
	 * RegisterResultHandler reaches the main screen through this field.
	 */
	MaxApplication app;
	ContactDao initHelper;
	private Context context;
	private UpdateDownloader resumeListener;
	
	private SharedPreferences shortcutPrefs;
	private SharedPreferences.Editor shortcutEditor;
	
	/**
	 * Set only for CALL_PRIVILEGED intents, already reduced to digits, and passed on as
	 * LAUNCH_AS_DIALER.
	 */
	private String dialNumber ;
	private String comeFrom ;
	
	/**
	 * Receives code 4116 from the auto-register task, the same code passed to RegTask below.
	 */
	private Handler registerHandler = new RegisterResultHandler(this);

	Handler loginHandler = new MainHandler(this);
	
	/**
	 * Uses context, so it works only after onCreate assigns it; returns null for a blank or
	 * missing number or when the call throws.
	 */
	private String getPhoneNumber(){  
		TelephonyManager tm = (TelephonyManager)context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
	       
        String result = null;
        
        try{
        	result = tm.getLine1Number();
        	if(result == null || "".equals(result.trim())){
        		result = null;
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
             
        return result;  
    }
	
	/**
	 * Also saves a non-blank IMSI; returns null for a blank or missing value or on an exception.
	 */
	private String getSimImsi(){  
		TelephonyManager tm = (TelephonyManager)context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        String result = null;
        
        try{
        	result = tm.getSubscriberId();
        	if(result != null && !"".equals(result.trim())){
        		HBSystemInfo.setSimImsi(getApplicationContext(), result);
        	}else{
        		result = null;
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
             
        return result;  
    }
	
	
	/**
	 * Reached from onCreate, from a main-looper post and from a Timer thread; synchronized
	 * serialises those callers on this activity.
	 */
	final synchronized void launchNextActivity() {
		
		int run_times = 0;
		Class nextActivity = null;
		Bundle bundle = null;
		// An empty stored count reads as zero. Integer.decode also accepts hex and leading-zero
		// octal, so "010" reads as 8.
		String sTimes = HBSystemUtil.runTimes(getApplicationContext());
		if(!sTimes.equals("")){
			run_times = Integer.decode(sTimes).intValue();
		}
		
              
        // A count of zero or less goes to the teaching pages; otherwise to the main screen with
        // any dial number and widget source. Example: stored "3" opens the main screen and saves
        // "4".
        if(run_times <= 0){
        	nextActivity = TeachPagesActivity.class;			
			bundle= new Bundle();
			bundle.putBoolean("LAUNCH_FROM_STARTUP",true);	
        }else{
        	nextActivity = HBMainScreen.class;
				
			bundle= new Bundle();
			if(dialNumber != null){
		        bundle.putString("LAUNCH_AS_DIALER", dialNumber);
			}
			if(  comeFrom != null )
			{
				bundle.putString( "COME_FROM", comeFrom );
			}		
        }
        
        // Bumped on every call, including the teaching-page case.
        HBSystemUtil.runTimes(getApplicationContext(),String.valueOf(run_times+1));
        
		ActivityNavigator.switchActivity(context, nextActivity, bundle);
		this.finish();
	}
	
	// Shows the loading image and starts its animation if it is not running yet.
	static void startLoadingAnimation(HBMain main) {
		AnimationDrawable animation = (AnimationDrawable) main.loginImage.getBackground();
		if (!animation.isRunning()) {
			main.loginImage.setVisibility(View.VISIBLE);
			animation.start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 101 the hand-off runs two seconds later on a java.util.Timer thread
		// rather than the UI thread.
		if (requestCode == 101) {
			HBLog.i("***********************UPDATE_VERSION_REQUEST_CODE***************************");
			Timer timer = new Timer();
			timer.schedule(new MainStartTask(this), 2000);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
						
		getWindow().setFormat(PixelFormat.RGBA_8888);		
		// Must precede setContentView, which Android enforces with an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.welcome);

		loginImage = (ImageView) findViewById(R.id.LoginImageView);
		loginText = (TextView) findViewById(R.id.LoginTextView);
		//加上应用主程序实例引用。
		app = (MaxApplication)this.getApplication();
		//获得通讯录读写引擎的引用
		initHelper = new ContactDao(this);
		//加载系统设置
		initHelper.loadSettings();
			
		new StartupThread(this).start();
		
		context = this;

		MaxApplication application = (MaxApplication) getApplication();
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		application.screenWidth = dm.widthPixels;
		application.screenHeight = dm.heightPixels;
		application.setDensity(dm.density);
		Intent intent = this.getIntent();
		if( intent != null )
		{
			String action = intent.getAction();
			// The number is taken from the intent, keypad letters are mapped to digits and
			// separators are stripped: "1-800-FLOWERS" becomes "18003569377".
			if( "android.intent.action.CALL_PRIVILEGED".equals( action ) )
			{
				this.dialNumber = PhoneNumberUtils.getNumberFromIntent(intent, this);
				if( this.dialNumber != null )
				{
					this.dialNumber = PhoneNumberUtils.convertKeypadLettersToDigits(this.dialNumber);
					this.dialNumber = PhoneNumberUtils.stripSeparators(this.dialNumber);
				}
			}
			else if( Intent.ACTION_VIEW.equals( action) )
			{
				this.comeFrom = "WIDGET_RECORD";
			}
		}
		HBSystemInfo.phone_model = android.os.Build.MODEL;
		
		InterfaceBase.SetContext(MaxApplication.getAppContext());
		
		Bundle b = getIntent().getExtras();  
		// FLAG 1 means the caller supplies account, password and phone; these overwrite the stored
		// values before the account check below decides the branch.
		if (b != null) 
		{
			int flag = b.getInt("FLAG", 0);
			if (flag == 1) 
			{
				HBSystemInfo.setAccount(this.getApplicationContext(),
						b.getString("ACCOUNT"));
				HBSystemInfo.setPassWord(this.getApplicationContext(),
						b.getString("PASSWORD"));
				HBSystemInfo.setUserPhone(this.getApplicationContext(),
						b.getString("USERPHONE"));
			}
		}
		
		// Resets the system table only on a new version or a V domain other than the default that
		// getVmastdomain holds; any other literal reset the launch count on every start.
		if( !HBSystemInfo.getVersion().equals(HBSysInitData.VERSION)
				|| !HBSystemInfo.getVmastdomain(this.getApplicationContext()).equals("http://voice1.callservice.example"))
		{
			HBSystemUtil.updataSystemTable(this.getApplicationContext());
		}
		
		String tst = "acc="+HBSystemInfo.getAccount(this.getApplicationContext())+" psw=***"
		+" phone="+HBSystemInfo.getUserPhone(this.getApplicationContext())+" Vmast="+HBSystemInfo.getVmastdomain(this.getApplicationContext())
		+" dmast="+HBSystemInfo.getDmastdomain(this.getApplicationContext())+" cmast="+HBSystemInfo.getCmastdomain(this.getApplicationContext())
		+" field3="+HBSystemInfo.getGmastDomain(this.getApplicationContext())
		+" field4="+HBSystemInfo.getMmastDomain(this.getApplicationContext());
		HBLog.e("tag","数据库信息log="+tst);
		// Contact loading starts in both branches, before the account check.
		ContactsManager contactsMngr = ContactsManager.getInstance(context);
		contactsMngr.startLoading();
		contactsMngr.reloadContacts();
		contactsMngr.reloadFavorites();
		// An empty account means first run: register from the SIM line number and open the next
		// screen after two seconds.
		if (HBSystemInfo.getAccount(this.getApplicationContext()).equals("")) 
		{
			HBLog.i("TalkMain", "OnFirstRun");
			String deviceId = getPhoneNumber();
			String imsi = this.getSimImsi();
			HBSystemInfo.setSimImsi(context, imsi);
			
			// Without a line number no registration starts, but the delayed hand-off below still
			// runs.
			if(deviceId != null)
			{
				// Fill the phone number.
				deviceId = PhoneNumberNormalizer.normalizePhone(deviceId);
				
				HBSystemInfo.setUserPhone( getApplicationContext(), deviceId );
				
				BackgroundTaskManager btm = BackgroundTaskManager.GetInstance();
				BackgroundTask autoRegTask = btm.GetTaskByID(BackgroundTaskIDs.TASK_LOGIN);
				// The manager is a process-wide singleton, so a TASK_LOGIN entry left by an
				// earlier start also suppresses auto-registration.
				if(autoRegTask == null)
				{
					// When AutoRegister posts itself to the manager's handler, the manager
					// forwards it to registerHandler with code 4116.
					btm.RegTask(BackgroundTaskIDs.TASK_AUTO_REGISTER,
						new AutoRegister(getApplicationContext(),
								deviceId,
								btm.GetTaskHandler(),
								imsi),
						this.registerHandler,
						4116 );
				}
			}
			
			// Posted to the main looper: the next screen is started on the UI thread.
			new Handler(Looper.getMainLooper()).postDelayed(new MainStartTask(this), 2000);
		} else 
		{
			// With an account but no password, no query is made; the next screen opens either way.
			if (!"".equals(HBSystemInfo.getPassWord(this
					.getApplicationContext()))) {
				BackgroundTaskManager btm = BackgroundTaskManager
						.GetInstance();
				btm.RegTask(
						BackgroundTaskIDs.TASK_LOGIN,
						new QueryServerInfo(getApplicationContext(), btm
								.GetTaskHandler(),
								HBSystemInfo.account,
								2), loginHandler, 4096);
			}
			
			// launchNextActivity already calls finish, so the call below repeats it.
			this.launchNextActivity();
			this.finish();
		}
		
		// 默认在第一次启动软件的时候创建快捷图标
		shortcutPrefs = getSharedPreferences("create_Shortcut", MODE_PRIVATE);
		// Still runs after finish in the branches above, since finish only schedules the close.
		// The flag is written right after the broadcast, with no reply from the launcher, so the
		// request is sent at most once while the preference stays.
		boolean isCreate = shortcutPrefs.getBoolean("isCreate", false); //读取标记，如果取不到这个键值，设置为false.
		if(!isCreate){  //判断变量值，看是不是第一次在这台手机上运行，
			Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式的标题
			String title= this.getString(R.string.app_name);     
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			// 不允许重复创建
			addShortcutIntent.putExtra("duplicate", false);
			// 快捷方式的图标
			Parcelable ico = Intent.ShortcutIconResource.fromContext(this, R.drawable.hand_logo);
			//  快捷方式的动作
			ComponentName comp = new ComponentName(this.getPackageName(), this.getClass().getName());
			// Relaunches this same activity by component name.
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,ico);
			sendBroadcast(addShortcutIntent);
			shortcutEditor = shortcutPrefs.edit();
			shortcutEditor.putBoolean("isCreate", true);  //打入标记  第一次运行已经执行。
			shortcutEditor.commit();

		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		// Deletes a downloaded update file on resume, if a downloader was set.
		if( this.resumeListener != null )
			this.resumeListener.deleteDownloadedFile();
		super.onResume();
	}
}
