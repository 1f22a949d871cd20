package com.cm.app.call;

import android.content.Context;
import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 从assets中的xml文件读出条目列表，每个&lt;item&gt;元素的文字为一条.
 */
public final class CollectionStore {

	public static List loadItems(Context context, String asset) {
		List list = new ArrayList();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(context.getAssets().open(asset), "utf-8");
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					list.add(parser.nextText().trim());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
