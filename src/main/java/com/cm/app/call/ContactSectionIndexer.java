/*
 * Maps list positions to section labels and back, using per-section item counts, for a
 * SectionIndexer such as a fast-scroll list.
 */
package com.cm.app.call;

import android.widget.SectionIndexer;

import java.util.Arrays;

public final class ContactSectionIndexer implements SectionIndexer{

	private final String sections[];
	private final int cumulativeCounts[];
	private final int totalCount;

	public ContactSectionIndexer(String sections[], int counts[])
	{
		if (sections == null || counts == null)
			throw new NullPointerException();
		if (sections.length != counts.length)
			throw new IllegalArgumentException("The sections and counts arrays must have the same length");
		int sz = counts.length;
		int cc = 0;
		// Keeps the caller's array and trims its labels in place, turning null into "".
		this.sections = sections;
		cumulativeCounts = new int[sz];
		for (int i = 0; i < sz; i++)
		{
			if (this.sections[i] == null)
				this.sections[i] = "";
			else
				this.sections[i] = this.sections[i].trim();
			// Each entry is the first position of its section: counts {3,2,4} give {0,3,5} and a
			// totalCount of 9.
			cumulativeCounts[i] = cc;
			cc += counts[i];
		}

		totalCount = cc;
	}

	@Override
	public final int getPositionForSection(int section)
	{
		if (section < 0 || section >= sections.length || cumulativeCounts.length == 0)
			return -1;
		else
			return cumulativeCounts[section];
	}

	@Override
	public final int getSectionForPosition(int position)
	{
		if (position < 0 || position >= totalCount)
			return -1;
		int index = Arrays.binarySearch(cumulativeCounts, position);
		// A miss returns -(insertion point)-1. Position 4 gives -3, so -(-3)-2 = 1, the section
		// that starts at 3.
		return index < 0 ? -index - 2 : index;
	}

	@Override
	public final Object[] getSections()
	{
		return sections;
	}
}
