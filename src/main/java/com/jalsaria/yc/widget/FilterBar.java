/*
 * A row of three equal-width filter tabs, each holding an inflated item view and an underline; the
 * second and third also get a divider, and all start hidden. loadFilterSelectBar binds the
 * displayable FilterData entries to tabs by tag, and the label-update methods read those tags to
 * set each tab's text. startSelect opens a PopupListView over a filter's option tree, rooted at
 * ValuePairSelectorRoot, and preselects the stored choice. Chosen values live in selectParams,
 * keyed by filter name, which other code reaches through static accessors. ValuePairSelector turns
 * a SelectData into a tree node whose children come from the data itself or from a fetch of its
 * children URL.
 */
package com.jalsaria.yc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaria.network.api.ApiParams;
import com.jalsaria.network.api.BaseApiCommand.ResponseData;
import com.jalsaria.network.api.JalsariaApiCommand;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.FilterData;
import com.jalsaria.sdk.data.FilterData.SelectData;
import com.jalsaria.sdk.data.SelectionItem;
import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.qmtes.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FilterDataTypeToken;
import unnamed.FilterItemClickListener;
import unnamed.SelectDataTypeToken;

/**
 * 筛选条件选择栏
 *
 */
public class FilterBar extends LinearLayout {

	private List<FilterData> filterDatas;
	/**
	 * Stays null until setDefaultParams or setSelectParams runs; while it is null, startSelect
	 * skips preselection.
	 */
	private Map<String, SelectData> selectParams = null;
	private FilterBarListener listener;

	/**
	 * This constructor builds no tabs, so the bar has no children and the load and update methods
	 * change nothing.
	 */
	public FilterBar(Context context) {
		super(context);
	}
	
	public FilterBar(Context context, AttributeSet set) {
		super(context, set);
		initTabs();
		bindClickListeners();
	}
	
	private void initTabs() {
		// Converts 5dp to pixels, rounded to the nearest pixel: at density 1.5, 7.5 + 0.5 gives 8.
		int margin = (int) (getContext().getResources().getDisplayMetrics().density * 5f + 0.5f);
		setPadding(margin, margin, margin/2, 0);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		for(int i=0; i<3; i++) {
			RelativeLayout subTabLayout = new RelativeLayout(getContext());
			subTabLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Equal weights in a horizontal layout give the three tabs equal shares of the width.
			LayoutParams childLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			childLp.weight = 1f;
			subTabLayout.setLayoutParams(childLp);

			// Only the second and third tabs get a divider. Its only rule is vertical centring, so
			// it sits at the tab's left edge, between neighbouring tabs.
			if (i>0) {
				View gap = new View(getContext());
				RelativeLayout.LayoutParams gGapLp = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.tab_gap_width), getResources().getDimensionPixelSize(R.dimen.tab_gap_height));
				gGapLp.addRule(RelativeLayout.CENTER_VERTICAL);
				gap.setLayoutParams(gGapLp);
				int color = getResources().getColor(R.color.tab_gap_color);
				gap.setBackgroundColor(color);
				subTabLayout.addView(gap);
			}

			
			View v = LayoutInflater.from(getContext()).inflate(R.layout.filter_bar_item, null);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			v.setLayoutParams(lp);
			
			View underline = new View(getContext());
			// The underline's height reuses the tab_gap_width dimension.
			RelativeLayout.LayoutParams underlineLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.tab_gap_width));
			underlineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			underline.setLayoutParams(underlineLp);
			int color = getResources().getColor(R.color.tab_gap_color);
			underline.setBackgroundColor(color);
			subTabLayout.addView(underline);

			// The item view is added last, so it is drawn above the divider and the underline.
			subTabLayout.addView(v);
			// Each tab stays hidden until loadFilterSelectBar binds a displayable filter to it.
			subTabLayout.setVisibility(View.GONE);
			addView(subTabLayout);
		}
	}
	
	private void bindClickListeners() {
		for(int i=0; i<getChildCount(); i++) {
			getChildAt(i).setOnClickListener(new FilterItemClickListener(this));
		}
	}
	
	/**
	 * A null list leaves every tab as it was. Example: for filters [A shown, B hidden, C shown], A
	 * binds tab 0, B briefly hides tab 1, C then shows and binds tab 1, and tab 2 is hidden and
	 * untagged.
	 */
	public void loadFilterSelectBar(List<FilterData> filterDatas) {
		if (filterDatas==null) {
			return;
		}
		int count = getChildCount();
		int i=0;
		// i counts visible tabs and j counts filters, so a hidden filter reuses the same slot;
		// slots past the last visible filter are hidden and lose their old filter.
		for (int j = 0; j < filterDatas.size()&&i<count; j++) {
			FilterData data = filterDatas.get(j);
			View v = getChildAt(i);
			if (data.isDisplayOnList()) {
				v.setVisibility(View.VISIBLE);
				v.setTag(data);
				// The tag is set first, so the name check in updateFilterSelectLable passes and
				// the tab shows the filter's display name.
				updateFilterSelectLable(v, data);
				i++;
			}else {
				v.setVisibility(View.GONE);
			}
		}
		for (; i < count; i++) {
			getChildAt(i).setVisibility(View.GONE);
			getChildAt(i).setTag(null);
		}
	}

	/**
	 * 已经选择后，加载所有的筛选项的lable
	 * 
	 * @param filterDatas
	 *            所有可用的筛选项
	 */
	public void updateAllFilterLabel(List<FilterData> filterDatas) {
		if (filterDatas != null && filterDatas instanceof List<?>) {
			for (int i = 0; i < getChildCount(); i++) {
				View v = getChildAt(i);
				Object o = v.getTag();
				TextView tv = (TextView) v.findViewById(R.id.filter_name);
				// For each tab tagged with a FilterData, every filter with the same name sets the
				// text, so the last match wins. Untagged tabs keep their text.
				for (int j = 0; j < filterDatas.size(); j++) {
					if (o instanceof FilterData) {
						FilterData originFilterData = filterDatas.get(j);
						if (originFilterData.getName().equals(((FilterData) o).getName())) {
							tv.setText(filterDatas.get(j).getDisplayName());
						}
					}
				}
			}
		}
	}

	public void updateAllFilterLabel(Map<String, SelectData> tmpSelectParam) {
		if (tmpSelectParam == null) {
			return;
		}
		for(int i=0; i<getChildCount(); i++) {
			View v = getChildAt(i);
			FilterData filterData = (FilterData)v.getTag();
			if (filterData != null) {
				TextView tv = (TextView) v.findViewById(R.id.filter_name);
				String filterName = filterData.getName();
				// Only tabs whose filter has a stored choice that is not the unselect item are
				// relabelled; all other tabs keep their current text.
				if (filterName != null && tmpSelectParam.get(filterName)!= null && filterName.equals(filterData.getName())
						&& !tmpSelectParam.get(filterName).isUnSelectItem()) {
					// When the stored choice has no label of its own, the code searches the
					// filter's option tree for an equal option and uses that option's label
					// instead.
					if (TextUtils.isEmpty(tmpSelectParam.get(filterName).getLabel())) {
						List<SelectData> dataList = filterData.getSelectData();
						SelectData tagSelectData = tmpSelectParam.get(filterName);
						SelectData selectData = null;
						// 在选项中查找，遇到有子项的选项时进入下一层
						while (true) {
							if (dataList == null || tagSelectData == null) {
								break;
							}
							boolean isExitInSelectData = false;
							// This is a level-by-level search: each round gathers the children of
							// the options it checked before a match. After a match, options later
							// in the list are never scanned.
							List<SelectData> nextLevel = new ArrayList<SelectData>();
							for (int j = 0; j < dataList.size(); j++) {
								if (tagSelectData.equals(dataList.get(j))) {
									selectData = dataList.get(j);
									isExitInSelectData = true;
									break;
								} else {
									List<SelectData> children = dataList.get(j).getChildren();
									if (children != null) {
										nextLevel.addAll(children);
									}
								}
							}
							// Stops on a match, or when a level has no option with children, which
							// prevents an endless loop; else the next level holds all their children.
							if (isExitInSelectData || nextLevel.isEmpty())
								break;
							dataList = nextLevel;
						}
						// If no equal option was found, the tab's text is left unchanged.
						if (selectData != null) {
							tv.setText(selectData.getLabel());
						}
					} else {
						tv.setText(tmpSelectParam.get(filterName).getLabel());
					}
				}
			}
		}
	}
	
	/**
	 * Sets the display name only when the view's tag is a FilterData with the same name; in every
	 * other case nothing changes.
	 */
	public void updateFilterSelectLable(View v, FilterData filterData) {
		if (v != null && filterData != null) {
			Object o = v.getTag();
			TextView tv = (TextView) v.findViewById(R.id.filter_name);
			if (o instanceof FilterData) {
				if (filterData.getName().equals(((FilterData) o).getName())) {
					tv.setText(filterData.getDisplayName());
				}
			}

		}
	}
	
	/**
	 * Unlike the FilterData overload, this sets the label without checking the tab's tag.
	 */
	public void updateFilterSelectLable(View v, SelectData selectData) {
		if (v != null && selectData != null) {
			TextView tv = (TextView) v.findViewById(R.id.filter_name);
			tv.setText(selectData.getLabel());
		}
	}

	public FilterBarListener getListener() {
		return listener;
	}

	public void setListener(FilterBarListener listener) {
		this.listener = listener;
	}

	public List<FilterData> getFilterDatas() {
		return filterDatas;
	}

	public void setFilterDatas(List<FilterData> filterDatas) {
		this.filterDatas = filterDatas;
	}

	public void startSelect(Context context, FilterData filterData, View anchor, PopupListView.onItemSelectListener listener) {
		if (filterData != null) {
			ValuePairSelectorRoot rootSelectItem = new ValuePairSelectorRoot(filterData);
			// The popup is full size and gets the filter's level count.
			PopupListView popup = new PopupListView(context, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, filterData.getLevel());
			popup.setData(rootSelectItem);
			if (selectParams!=null) {
				// If the filter has no stored choice, get returns null, and that null becomes the
				// preselected item.
				ValuePairSelector firstLevelSelectItem = new ValuePairSelector(selectParams.get(filterData.getName()), rootSelectItem,
						filterData.getLevel());
				popup.setSelected(firstLevelSelectItem);				
			}
			// On PopupWindow, a background drawable is what lets touches outside the window
			// dismiss it.
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOutsideTouchable(true);
			popup.setListener(listener);
			popup.showAsDropDown(anchor);
		}
	}

	public Map<String, SelectData> getSelectParams() {
		return selectParams;
	}

	/**
	 * Stores the caller's map itself, unlike setDefaultParams, and returns it so callers can
	 * assign it within one expression.
	 */
	public static Map<String, SelectData> setSelectParams(FilterBar bar, Map<String, SelectData> selectParams) {
		bar.selectParams = selectParams;
		return selectParams;
	}

	public static Map<String, SelectData> accessSelectParams(FilterBar bar) {
		return bar.selectParams;
	}

	public static FilterBarListener accessListener(FilterBar bar) {
		return bar.listener;
	}

	public void setDefaultParams(Map<String, SelectData> filterParams) {
		// Copies the entries, so later edits to the caller's map do not reach the bar; a null
		// argument makes putAll throw a NullPointerException.
		selectParams = new HashMap<String, SelectData>();
		selectParams.putAll(filterParams);
	}

	public static void clearSelection(FilterBar bar) {
		for (int i = 0; i < bar.getChildCount(); i++) {
			View v = bar.getChildAt(i);
			// Clears the selected state of each tab's name text.
			v.findViewById(R.id.filter_name).setSelected(false);
		}
	}

	public interface FilterBarListener {
		void onFilterChanged(Map<String, SelectData> map);
	}

	public static class ValuePairSelector extends SelectionItem<SelectData> {
		public ValuePairSelector(SelectData item, SelectionItem<SelectData> parent, int level) {
			super(item, parent, level);
		}

		@Override
		public boolean isLastLevel() {
			// A node is a leaf only when it has no inline children and no children URL.
			if ((this.item.getChildren() == null || this.item.getChildren().size() == 0)
					&& TextUtils.isEmpty(this.item.getChildrenUrl())) {
				return true;
			}
			return false;
		}

		@Override
		public List<? extends SelectionItem<SelectData>> getNextLevel(Context context) {
			// Returns null when children are null, or when they are empty but a URL exists; that
			// null is the signal to call getNextLevelFromNetwork. Empty children with no URL give
			// an empty list.
			if (this.item.getChildren() == null
					|| (this.item.getChildren().size() == 0 && !TextUtils.isEmpty(this.item
					.getChildrenUrl()))) {
				return null;
			}
			return getSelectionItems(this.item.getChildren());
		}

		@Override
		public List<? extends SelectionItem<SelectData>> getNextLevelFromNetwork(Context context) {
			ApiParams ap = new ApiParams();
			ap.useCache = true;
			ResponseData responseData = JalsariaApiCommand.createCommand(this.item.getChildrenUrl(), true, ap)
					.executeSyncWithError(context);
			// A null response, a reported error, or JSON that fails to parse each give null.
			if (responseData == null || responseData.error != null) {
				return null;
			}
			ApiResult<List<SelectData>> result = IOUtil.json2Obj(responseData.result,
					new SelectDataTypeToken());
			if (result == null) {
				return null;
			}
			// Stores the fetched children on the item, so a later getNextLevel returns them
			// without another fetch.
			this.item.setChildren(result.getResult());
			return getSelectionItems(result.getResult());
		}

		/**
		 * Null entries are skipped. Each child becomes a node one level deeper, with this node as
		 * its parent.
		 */
		protected List<SelectionItem<SelectData>> getSelectionItems(List<SelectData> children) {
			List<SelectionItem<SelectData>> list = new ArrayList();
			if (children == null) {
				return list;
			}
			for (SelectData data : children) {
				if (data != null) {
					list.add(new ValuePairSelector(data, this, this.level + 1));
				}
			}
			return list;
		}

		@Override
		public Bitmap getItemIcon() {
			return null;
		}

		@Override
		public String getItemTitle() {
			return this.item.getLabel();
		}

		public SelectData getSelectData() {
			return this.item;
		}
	}

	public static class ValuePairSelectorRoot extends ValuePairSelector {
		public ValuePairSelectorRoot(FilterData filterData) {
			// Level -1 makes the first-level options, built at this level + 1, level 0.
			super(createRootData(filterData), null, -1);
		}

		// root node of the first level; its options come from the filter data
		private static SelectData createRootData(FilterData filterData) {
			SelectData data = new SelectData();
			data.setChildren(filterData.getSelectData());
			data.setChildrenUrl(filterData.getSelectDataUrl());
			return data;
		}

		@Override
		public List<? extends SelectionItem<SelectData>> getNextLevelFromNetwork(Context context) {
			ApiParams ap = new ApiParams();
			ap.useCache = true;
			ResponseData responseData = JalsariaApiCommand.createCommand(this.item.getChildrenUrl(), true, ap)
					.executeSyncWithError(context);
			if (responseData == null || responseData.error != null) {
				return null;
			}
			ApiResult<FilterData> result = IOUtil.json2Obj(responseData.result, new FilterDataTypeToken());
			if (result == null || result.getResult() == null) {
				return null;
			}
			this.item.setChildren(result.getResult().getSelectData());
			return getSelectionItems(result.getResult().getSelectData());
		}
	}
}
