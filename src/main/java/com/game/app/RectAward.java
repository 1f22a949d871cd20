/*
 * Hosts a 14-cell prize draw in which a highlight runs round the ring and stops on the drawn cell.
 * onCreate binds views and listeners and parses rules, reward types and per-cell reward values
 * from an asset XML. It then loads two sounds, shows a loading dialog, and starts background
 * requests for the remaining draw count and the history. The package-private fields are shared
 * state for AwardHandler, the click listeners and the worker threads. The helpers here redraw the
 * highlight, play sounds and add record rows.
 */
package com.game.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.webinterface.ChargeGameTimes;
import cm.max.webinterface.GetGameRecords;

import com.cm.app.R;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;
import com.game.app.render.Sprite;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class RectAward extends Activity {

	private View.OnClickListener clickListener = new ButtonClickListener(this);

	/**
	 * Cells in ring order. The length (14) is where currentIndex wraps and the base of
	 * AwardHandler's distance tests, and cell i resets to defaultBgRes[i].
	 */
	ImageView[] bgImages;
	HashMap rewardValues;
	/**
	 * The cell the draw must stop on; it is -1 after a draw ends.
	 */
	int targetIndex;
	TextView noRecordView;
	TextView countView;
	/**
	 * Milliseconds between steps: the handler posts each step's phase message this long after the
	 * step. It goes 500 down to 50 while speeding up and back to 500 while slowing down.
	 */
	long spinDelay;
	/**
	 * True while the step chain runs; clearing it ends the chain after the current step.
	 */
	boolean spinning;
	/**
	 * Moves phase 3 into phase 4; PauseThread sets it.
	 */
	boolean stopRequested;
	/**
	 * True during PauseThread's three-second wait.
	 */
	boolean pausing;
	/**
	 * The lit cell, from 0 to 13.
	 */
	int currentIndex;

	private Button singleButton;
	private Button doublesButton;
	LinearLayout recordLayout;

	private SoundPool soundPool;
	/**
	 * Maps the keys 40978 (step) and 40979 (end) to SoundPool sample ids.
	 */
	private HashMap soundIds;
	private int streamVolume;

	// 抽奖结果的描述文字
	String resultText;
	/**
	 * The date of the result being shown, in milliseconds; 0 means use the current time.
	 */
	long recordTime;
	/**
	 * Set once a status reply has arrived, so dismissing the loading dialog no longer closes the
	 * screen.
	 */
	boolean dialogDismissed;
	/**
	 * The loading dialog currently shown, kept for message 16 to dismiss.
	 */
	AppDialog progressDialog;

	/**
	 * Draws left: set by the status reply, lowered by message 7, and the number the all-draws
	 * button requests.
	 */
	int leftTimes;

	/**
	 * Set from message 9. Its size picks single or multi handling, and case 4 sets it to null when
	 * the draw finishes.
	 */
	ArrayList awardInfos;
	// 多次抽奖时当前处理的结果下标
	int loopIndex;

	// 各格子的默认背景
	int[] defaultBgRes = { R.drawable.bg_award_special,
			R.drawable.bg_award_other, R.drawable.bg_award_other,
			R.drawable.bg_award_one, R.drawable.bg_award_other,
			R.drawable.bg_award_other, R.drawable.bg_award_other,
			R.drawable.bg_award_other, R.drawable.bg_award_other,
			R.drawable.bg_award_other, R.drawable.bg_award_other,
			R.drawable.bg_award_other, R.drawable.bg_award_other,
			R.drawable.bg_award_other};

	@Override
	@SuppressWarnings( { "deprecation" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rectaward_layout);

		View backBtn = findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new BackClickListener(this));

		bgImages = new ImageView[] {
				(ImageView) findViewById(R.id.bg_image1),
				(ImageView) findViewById(R.id.bg_image2),
				(ImageView) findViewById(R.id.bg_image3),
				(ImageView) findViewById(R.id.bg_image4),
				(ImageView) findViewById(R.id.bg_image5),
				(ImageView) findViewById(R.id.bg_image6),
				(ImageView) findViewById(R.id.bg_image7),
				(ImageView) findViewById(R.id.bg_image8),
				(ImageView) findViewById(R.id.bg_image9),
				(ImageView) findViewById(R.id.bg_image10),
				(ImageView) findViewById(R.id.bg_image11),
				(ImageView) findViewById(R.id.bg_image12),
				(ImageView) findViewById(R.id.bg_image13),
				(ImageView) findViewById(R.id.bg_image14) };

		singleButton = (Button) findViewById(R.id.btn_single);
		doublesButton = (Button) findViewById(R.id.btn_doubles);

		 countView = (TextView) findViewById(R.id.text_count);

		recordLayout = (LinearLayout) findViewById(R.id.record_layout);
		 noRecordView = (TextView) findViewById(R.id.no_record);
		View addTimes = findViewById(R.id.btn_add_times);
		addTimes.setOnClickListener(clickListener);
		singleButton.setOnClickListener(clickListener);
		doublesButton.setOnClickListener(clickListener);

		currentIndex = 0;
		leftTimes = 0;

		InputStreamReader isr;
		try {
			// The whole asset is read into one string; readLine drops line breaks, so text
			// spanning several lines is joined without them.
			String xmlStr = "";
			isr = new InputStreamReader(getResources().getAssets().open(
					"rectaward_config.xml"));
			BufferedReader br = new BufferedReader(isr);
			String readLine=null; 
			while((readLine=br.readLine())!=null){
				xmlStr = xmlStr + readLine; 
			}
			
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlStr));
			int eventType = parser.getEventType();
			// Only start tags carry data; end tags and text are skipped.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (tagName.equals("rule")) {
						// 初始化并添加抽奖规则描述文字
						if (rules == null) {
							rules = new ArrayList();
						}
						rules.add((parser.getAttributeValue("", "description") == null) ? ""
								: parser.getAttributeValue("", "description"));
					} else if (tagName.equals("reward_types")) {
						// nothing to do
					} else if (tagName.equals("reward_type")) {
						// 根据标签的属性初始化Sprite类的属性
						if (rewardTypes == null) {
							rewardTypes = new ArrayList();
						}
						Sprite sprite = new Sprite();

						// Missing attributes fall back to defaults (id 0, empty text, 0 and 360);
						// startAngle is kept in width and endAngle in height.
						sprite.type = (parser.getAttributeValue("", "id") == null) ? 0
								: Integer.parseInt(parser.getAttributeValue("",
										"id"));
						sprite.texturePath = (parser
								.getAttributeValue("", "name") == null) ? ""
								: parser.getAttributeValue("", "name");
						sprite.width = (parser.getAttributeValue("",
								"startAngle") == null) ? 0.0f : Float
								.parseFloat(parser.getAttributeValue("",
										"startAngle"));
						sprite.height = (parser
								.getAttributeValue("", "endAngle") == null) ? 360.0f
								: Float.parseFloat(parser.getAttributeValue("",
										"endAngle"));
						sprite.label = (parser.getAttributeValue("",
								"description") == null) ? "" : parser
								.getAttributeValue("", "description");
						rewardTypes.add(sprite);
					} else if (tagName.equals("reward_value")) {
						// 根据标签的属性添加奖励值
						if (rewardValues == null) {
							rewardValues = new HashMap();
						}
						int key = (parser.getAttributeValue("", "id") == null) ? 0
								: Integer.parseInt(parser.getAttributeValue("",
										"id"));
						String element = (parser.getAttributeValue("", "value") == null) ? ""
								: parser.getAttributeValue("", "value");
						// The id becomes an Integer key, and a repeated id overwrites the earlier
						// value.
						rewardValues.put(key, element);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_RING);

		// These two keys are the only ones playSound can be given.
		soundIds.put(40978, soundPool.load(this,
				R.raw.rect_award_game_onding, 40978));
		soundIds.put(40979, soundPool.load(this,
				R.raw.rect_award_game_end, 40979));

		// Reset before the loading dialog appears, so that closing it before a status reply
		// finishes the activity.
		dialogDismissed = false;
		progressDialog = DialogFactory.showLoadingDialog(this, false,
				"正在初始化...", true, true);
		progressDialog.setOnDismissListener(new DialogDismissListener(this));
		// 请求抽奖状态
		new Thread(new ChargeGameTimes(this.getApplicationContext(), handler,
				0)).start();
		// 请求最新20条抽奖记录
		new Thread(new GetGameRecords(this.getApplicationContext(), handler, 1,
				20)).start();
	}

	/**
	 * Returns the SoundPool stream id; a key not in soundIds unboxes null and throws
	 * NullPointerException.
	 */
	final int playSound(int soundId) {
		return soundPool.play((Integer) soundIds.get(soundId),
				streamVolume, streamVolume, 1, 0, 1.0f);
	}

	// 点亮当前格子，其余格子恢复默认背景
	void highlightCurrent() {
		// Called once per step, so the step sound plays once per step.
		for (int i = 0; i < bgImages.length; i++) {
			if (i == currentIndex) {
				bgImages[currentIndex].setImageResource(R.drawable.bg_award_sel);
				playSound(40978);
			} else {
				bgImages[i].setImageResource(defaultBgRes[i]);
			}
		}
	}

	// 添加一条抽奖记录，append为false时插入到最前面
	void addRecord(long time, String value, boolean append) {
		// The placeholder is hidden when the first row arrives.
		if (noRecordView.isShown()) {
			noRecordView.setVisibility(View.GONE);
		}
		View item = LayoutInflater.from(this).inflate(
				R.layout.award_record_item_layout, null);
		TextView timeView = (TextView) item.findViewById(R.id.item_time);
		TextView valueView = (TextView) item.findViewById(R.id.item_value);
		// Only the time of day is shown, in the default time zone.
		timeView.setText(new SimpleDateFormat("HH:mm:ss").format(time));
		valueView.setText(value);
		if (append) {
			recordLayout.addView(item);
		} else {
			recordLayout.addView(item, 0);
		}
	}

	// 返回键：停止抽奖并关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Clears spinning so the step chain stops, as the on-screen back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			spinning = false;
			finish();

			return false;
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}

	ArrayList rewardTypes;
	ArrayList rules;

	/**
	 * Built during construction on the main thread, so every message it gets, including those sent
	 * by worker threads, is handled on the main thread.
	 */
	Handler handler = new AwardHandler(this);
}
