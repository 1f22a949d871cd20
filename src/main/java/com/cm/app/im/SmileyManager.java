package com.cm.app.im;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.cm.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The manager of smiley text and resources in the system.
 */
public final class SmileyManager {
	
	/**
	 * Order must match R.array.smiley_text_array item by item. Index i pairs the text with the
	 * icon, and buildSmileyMap rejects a length mismatch.
	 */
	public static final int[] SMILEY_RES_IDS = { // 资源id,所有的表情图标
		R.drawable.s_ke_lian, 
		R.drawable.s_xiong_hen,
		R.drawable.s_wu_nai,
		R.drawable.s_qian_bian, 
		R.drawable.s_zhuang_ku,
		R.drawable.s_ju_shou,
		R.drawable.s_shuai_zai, 
		R.drawable.s_bi_xue,
		R.drawable.s_chi_fan,
		R.drawable.s_yi_huo,
		R.drawable.s_wei_suo, 
		R.drawable.s_kou_shui,
		R.drawable.s_xian_wen,
		R.drawable.s_fan_kun,
		R.drawable.s_xin_sui,
		R.drawable.s_dou_qi,
		R.drawable.s_bu_shuang,
		R.drawable.s_pai_zhuan,
		R.drawable.s_zha_dan,
		R.drawable.s_chuan_qi,
		R.drawable.s_zi_ya,
		R.drawable.s_shao_xiang,
		R.drawable.s_dan_teng,
		R.drawable.s_sheng_qi,
		R.drawable.s_jian_qiang,
		R.drawable.s_da_ku,
		R.drawable.s_pie_zui,
		R.drawable.s_zui_chan,
		R.drawable.s_shui_zhao,
		R.drawable.s_miao_yan,
		R.drawable.s_dan_ding,
		
		R.drawable.s_gan_ga,
		R.drawable.s_wei_qu,
		R.drawable.s_ao_man, 
		R.drawable.s_han_yan, 
		R.drawable.s_jing_ya,
	};

	private String[] smileyTexts; // 所有表情的名称Array

	private Pattern pattern; // 用来优化替换的规则

	private HashMap smileyMap; // 所有的表情图片集合

	private List smileys;

	private static SmileyManager instance = null; // 自己的对象

	private static Context appContext; // 上下文

	/**
	 * Returns the single instance of this class.
	 * 
	 * @param context
	 *            the specified context.
	 * @return the single instance of this class.
	 */
	public static SmileyManager getInstance(Context context) {
		if (context != null) {
			if (instance == null) {
				instance = new SmileyManager(context);
			} else {
				appContext = context;
			}
		}
		return instance;
	}

	/**
	 * Private constructor.
	 * 
	 * @param context
	 *            the context.
	 */
	private SmileyManager(Context context) {
		appContext = context;
		smileyTexts = appContext.getResources().getStringArray(
				R.array.smiley_text_array);
		// The map is built first so the length check fails before buildSmileys could index past
		// SMILEY_RES_IDS.
		smileyMap = buildSmileyMap();
		pattern = buildSmileyPattern();
		smileys = buildSmileys();
	}

	
	/**
	 * Returns a list of Smiley defined in the system.
	 * 
	 * @return a list of Smiley.
	 */
	public List getSmileys() { // 得到的就是那些列表，view回来直接用就是了
		return smileys;
	}

	/**
	 * 生成表情列表
	 */
	private List buildSmileys() {
		List smileys = new ArrayList();
		for (int i = 0; i < smileyTexts.length; i++) {
			SmileyItem smiley = new SmileyItem(this);
			smiley.setText(smileyTexts[i]);
			smiley.setResId(SMILEY_RES_IDS[i]);
			smileys.add(smiley);
		}
		return smileys;
	}

	/**
	 * 建立表情文字到资源id的映射
	 */
	private HashMap buildSmileyMap() {
		if (SMILEY_RES_IDS.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}
		HashMap smileyMap = new HashMap(smileyTexts.length);
		for (int i = 0; i < smileyTexts.length; i++) {
			smileyMap.put(smileyTexts[i], SMILEY_RES_IDS[i]);
		}
		return smileyMap;
	}

	/**
	 * 查表得到Pattern
	 */
	private Pattern buildSmileyPattern() {
		// Builds an alternation such as (a|b|c). Each text is quoted so regex symbols match
		// literally, and the trailing '|' is replaced by ')'. An empty text array leaves just ")".
		StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
		patternString.append('(');
		for (String s : smileyTexts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		patternString.replace(patternString.length() - 1, patternString
				.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	/**
	 * Adds Smiley to the specified text.
	 * 
	 * @param text
	 *            the text to add Smiley
	 * @return the text with Smiley spans.
	 */
	public CharSequence addSmileySpans(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);

		while (matcher.find()) {
			// Every match comes from the same texts used as map keys, so the lookup always finds
			// an Integer.
			int resId = (Integer) smileyMap.get(matcher.group());
			builder.setSpan(new ImageSpan(appContext, resId,
					ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 把相应的区域，用图片替换掉
		}
		return builder;
	}
}
