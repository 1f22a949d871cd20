/*
 * Reads the bundled asset text_commonly_phone.xml into a list of ContactGroup objects. Each title
 * element opens a new group, and every item element after it adds a StringPair to that group's
 * items, with the name as label and the phone as value. If parsing throws, null is returned
 * instead of a list.
 */
package com.cm.app.util;

import android.content.Context;
import android.util.Xml;

import com.cm.app.call.ContactGroup;
import com.cm.app.call.StringPair;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 从xml文档中解析出分组信息+电话号码 将数据保存在ContactGroup中
 */
public final class CommonPhoneParser {

    public static List readCommonlyPhoneList(Context context) {
        List list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(context.getAssets().open("text_commonly_phone.xml"), "utf-8");
            // Holds the items list of the group whose title came last, so each item joins the
            // group opened before it.
            List arrayList = null;
            // 读取到文档结束为止
            while (parser.next() != 1) {
                switch (parser.getEventType()) {
                    case 2:
                        if (parser.getName().equals("item")) {
                            StringPair namedValue = new StringPair(null, null);
                            namedValue.label = parser.getAttributeValue("", "name");
                            namedValue.value = parser.getAttributeValue("", "phone");
                            arrayList.add(namedValue);
                        }
                        if (parser.getName().equals("title")) {
                            ContactGroup contactGroup = new ContactGroup();
                            contactGroup.title = parser.getAttributeValue("", "name");
                            arrayList = new ArrayList<>();
                            contactGroup.items = arrayList;
                            list.add(contactGroup);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null rather than an empty list, and any groups parsed before the error
            // are dropped.
            list = null;
        }
        return list;
    }
}
