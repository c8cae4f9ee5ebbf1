package com.jalsaria.yc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalsaria.network.api.ApiParams;
import com.jalsaria.network.api.JalsariaApiCommand;
import com.jalsaria.network.api.BaseApiCommand$ResponseData;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.FilterData$SelectData;
import com.jalsaria.sdk.data.SelectionItem;
import com.jalsaria.util.IOUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectDataTypeToken;

/**
 * Tree node for one filter option; children come from local data or, failing that, from
 * childrenUrl.
 */
public class FilterBar$ValuePairSelector extends SelectionItem<FilterData$SelectData> {
    public FilterBar$ValuePairSelector(FilterData$SelectData item, SelectionItem<FilterData$SelectData> parent, int level) {
        super(item, parent, level);
    }

    @Override
    public boolean isLastLevel() {
        if ((((FilterData$SelectData) this.item).getChildren() == null || ((FilterData$SelectData) this.item).getChildren().size() == 0)
                && TextUtils.isEmpty(this.item.getChildrenUrl())) {
            return true;
        }
        return false;
    }

    @Override
    public List<? extends SelectionItem<FilterData$SelectData>> getNextLevel(Context context) {
        // Returning null tells the caller to fetch from the network; that happens when children
        // are null, or empty with a URL set.
        if (((FilterData$SelectData) this.item).getChildren() == null
                || (((FilterData$SelectData) this.item).getChildren().size() == 0 && !TextUtils.isEmpty(this.item
                .getChildrenUrl()))) {
            return null;
        }
        return getSelectionItems(((FilterData$SelectData) this.item).getChildren());
    }

    @Override
    public List<? extends SelectionItem<FilterData$SelectData>> getNextLevelFromNetwork(Context context) {
        ApiParams ap = new ApiParams();
        // The children request may be answered from cache.
        ap.useCache = true;
        BaseApiCommand$ResponseData responseData = JalsariaApiCommand.createCommand(this.item.getChildrenUrl(), true, ap)
                .executeSyncWithError(context);
        if (responseData == null || responseData.error != null) {
            return null;
        }
        ApiResult<List<FilterData$SelectData>> result = (ApiResult) IOUtil.json2Obj(responseData.result,
                new SelectDataTypeToken(this));
        if (result == null) {
            return null;
        }
        ((FilterData$SelectData) this.item).setChildren((List) result.getResult());
        return getSelectionItems((List) result.getResult());
    }

    /**
     * Returns an empty list for null input and skips null entries; children sit one level deeper.
     */
    protected List<SelectionItem<FilterData$SelectData>> getSelectionItems(List<FilterData$SelectData> children) {
        List<SelectionItem<FilterData$SelectData>> list = new ArrayList();
        if (children == null) {
            return list;
        }
        List<FilterData$SelectData> dataList = children;
        if (dataList != null) {
            for (FilterData$SelectData data : dataList) {
                if (data != null) {
                    list.add(new FilterBar$ValuePairSelector(data, this, this.level + 1));
                }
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
        return ((FilterData$SelectData) this.item).getLabel();
    }

    public FilterData$SelectData getSelectData() {
        return (FilterData$SelectData) this.item;
    }
}
