package com.cm.app.util;

import cm.max.db.conf.HBRecordInfo;

import java.util.Comparator;

public class SortByTime implements Comparator<HBRecordInfo> {

	@Override
	public int compare(HBRecordInfo arg0, HBRecordInfo arg1) {
		long oneTime = arg0.time();
		long twoTime = arg1.time();
		long betweenTime = oneTime - twoTime;
		return betweenTime > 0 ? -1 : betweenTime < 0 ? 1 : 0;
	}
}
