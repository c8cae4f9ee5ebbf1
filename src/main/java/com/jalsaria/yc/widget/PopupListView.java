/*
 * A PopupWindow whose content is a horizontal LinearLayout of ListViews, one per level of a
 * SelectionItem tree, starting from the root given to setData. Each column is built by addColumn
 * from the children that getNextLevel returns at once, or, when that gives null, from those
 * NextLevelTask fetches off the main thread. A column's place is its parent's level minus
 * rootLevel, so a choice in an earlier column drops every column after it before its children
 * appear. The constructor passes true as the PopupWindow's focusable flag.
 */
package com.jalsaria.yc.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaria.sdk.data.SelectionItem;
import com.jalsaria.yc.qmtes.R;

import java.util.List;

/**
 * A popup with one list per level of a selection tree, side by side, at most "level" lists. A
 * choice on the last level closes it and goes to the listener; any other choice opens its children.
 */
public class PopupListView extends PopupWindow {

	/**
	 * Called once, with the chosen item, after the popup has been dismissed.
	 */
	public interface onItemSelectListener {
		void onItemSelect(SelectionItem<?> item);
	}

	private final Context context;
	private final LinearLayout columns;
	private final int level;
	/**
	 * Level of the root passed to setData; item levels are compared relative to it, both for
	 * column placement and for the depth limit.
	 */
	private int rootLevel;
	/**
	 * Only the wrapped value from getItem is compared when lists are built, so this may be any
	 * SelectionItem carrying an equal value.
	 */
	private SelectionItem<?> selected;
	private onItemSelectListener listener;

	public PopupListView(Context context, int width, int height, int level) {
		super(new LinearLayout(context), width, height, true);
		this.context = context;
		this.level = level;
		columns = (LinearLayout) getContentView();
		columns.setBackgroundColor(context.getResources().getColor(android.R.color.white));
	}

	/**
	 * Must run before the popup is useful, because rootLevel is read by every later addColumn and
	 * click.
	 */
	public void setData(SelectionItem<?> root) {
		rootLevel = root.getLevel();
		showNextLevel(root);
	}

	/** The option shown as chosen when it appears in a list. */
	public void setSelected(SelectionItem<?> item) {
		selected = item;
	}

	public void setListener(onItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Null from getNextLevel means the children are not at hand and triggers a network fetch; an
	 * empty list is not null and is shown as an empty column.
	 */
	void showNextLevel(SelectionItem<?> parent) {
		List<? extends SelectionItem<?>> items = parent.getNextLevel(context);
		if (items != null) {
			addColumn(parent, items);
		} else {
			new NextLevelTask(this, parent).execute();
		}
	}

	/** Replaces the lists right of the parent's own list by one list of its children. */
	void addColumn(SelectionItem<?> parent, final List<? extends SelectionItem<?>> items) {
		// Example: with rootLevel 1, a parent of level 3 puts its list at index 2, after first
		// removing any columns at index 2 and beyond.
		int index = parent.getLevel() - rootLevel;
		// Removing at the same index shifts later children left, so the loop clears everything
		// from index to the end.
		while (columns.getChildCount() > index) {
			columns.removeViewAt(index);
		}
		ListView list = new ListView(context);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The built-in layout shows the checked row as activated; getView replaces the adapter's
		// default text with getItemTitle.
		list.setAdapter(new ArrayAdapter<SelectionItem<?>>(context, android.R.layout.simple_list_item_activated_1, (List<SelectionItem<?>>) items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).getItemTitle());
				return view;
			}
		});
		for (int i = 0; i < items.size(); i++) {
			// Compares wrapped values with equals, not the SelectionItem objects; a null selected
			// or a null wrapped value marks nothing. In single-choice mode a later match replaces
			// an earlier one.
			if (selected != null && selected.getItem() != null && selected.getItem().equals(items.get(i).getItem())) {
				list.setItemChecked(i, true);
			}
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				SelectionItem<?> item = items.get(position);
				// Ends the selection either at a real leaf or at the depth limit. Example:
				// rootLevel 1 and level 2 make an item of level 3 final, since 3 - 1 >= 2, even if
				// it has children.
				if (item.isLastLevel() || item.getLevel() - rootLevel >= level) {
					dismiss();
					if (listener != null) listener.onItemSelect(item);
				} else {
					showNextLevel(item);
				}
			}
		});
		columns.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * Fetches children with getNextLevelFromNetwork on a background thread, then hands them to
	 * addColumn on the main thread in onPostExecute.
	 */
	static class NextLevelTask extends AsyncTask<Void, Void, List<? extends SelectionItem<?>>> {
		final PopupListView popup;
		final SelectionItem<?> parent;

		NextLevelTask(PopupListView popup, SelectionItem<?> parent) {
			this.popup = popup;
			this.parent = parent;
		}

		@Override
		protected List<? extends SelectionItem<?>> doInBackground(Void... params) {
			return parent.getNextLevelFromNetwork(popup.context);
		}

		@Override
		protected void onPostExecute(List<? extends SelectionItem<?>> items) {
			// A null answer adds nothing, so the columns stay as they were; an answer arriving
			// after the popup closed is dropped.
			if (items != null && popup.isShowing()) popup.addColumn(parent, items);
		}
	}
}
