/*
 * A grid of tool items backed by a ChatToolAdapter, with as many columns as 80dp columns fit
 * across the screen width. setData replaces the adapter's item list and refreshes it. Item clicks
 * go to a ToolItemClickListener built with this grid.
 */
package com.jalsaria.yc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.jalsaria.util.DeviceUtil;
import com.jalsaria.yc.chat.util.DImenUtil;

import java.util.List;

import unnamed.ToolItemClickListener;
import unnamed.ChatToolAdapter;

public class ChatToolBox extends GridView {
	public interface ChatToolItem {
		String getName();

		int getIcon();

		void onItemSelected();
	}

	/**
	 * Field initializers run after the superclass constructor, so getContext() is already set
	 * here.
	 */
	private ChatToolAdapter adapter = new ChatToolAdapter(getContext());

	public ChatToolBox(Context context) {
		this(context, null);
	}

	public ChatToolBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatToolBox(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
        setAdapter(adapter);
        setOnItemClickListener(new ToolItemClickListener(this));

        int screenWidth, columnWidth;

        screenWidth = DeviceUtil.getWidthByContext(getContext());
        columnWidth = DImenUtil.dip2px(getContext(), 80);

        // Uses integer division. A 1080px screen at density 3 has 240px columns, so 1080/240 gives
        // 4 columns; STRETCH_COLUMN_WIDTH then widens them to fill the leftover space.
        setNumColumns(screenWidth/columnWidth);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	}

	public void setData(List<ChatToolItem> list) {
		// The list is stored, not copied, so later changes to it appear after the next refresh.
		this.adapter.items = list;
		adapter.notifyDataSetChanged();
	}
}
