package com.jalsaria.yc.widget;

import android.content.Context;

import com.jalsaria.network.api.ApiParams;
import com.jalsaria.network.api.JalsariaApiCommand;
import com.jalsaria.network.api.BaseApiCommand$ResponseData;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.FilterData;
import com.jalsaria.sdk.data.FilterData$SelectData;
import com.jalsaria.sdk.data.SelectionItem;
import com.jalsaria.util.IOUtil;

import java.util.List;

import unnamed.FilterDataTypeToken;

/**
 * Top of the option tree, at level -1 so first-level options get level 0.
 */
public class FilterBar$ValuePairSelectorRoot extends FilterBar$ValuePairSelector {
    public FilterBar$ValuePairSelectorRoot(FilterData filterData) {
        super(createRootData(filterData), null, -1);
    }

    // root node of the first level; its options come from the filter data
    private static FilterData$SelectData createRootData(FilterData filterData) {
        FilterData$SelectData data = new FilterData$SelectData();
        data.setChildren(filterData.getSelectData());
        data.setChildrenUrl(filterData.getSelectDataUrl());
        return data;
    }

    @Override
    public List<? extends SelectionItem<FilterData$SelectData>> getNextLevelFromNetwork(Context context) {
        ApiParams ap = new ApiParams();
        ap.useCache = true;
        BaseApiCommand$ResponseData responseData = JalsariaApiCommand.createCommand(this.item.getChildrenUrl(), true, ap)
                .executeSyncWithError(context);
        if (responseData == null || responseData.error != null) {
            return null;
        }
        // The root URL returns a whole FilterData, not a bare option list, so only its select data
        // is taken.
        ApiResult<FilterData> result = (ApiResult) IOUtil.json2Obj(responseData.result, new FilterDataTypeToken(this));
        if (result == null || result.getResult() == null) {
            return null;
        }
        ((FilterData$SelectData) this.item).setChildren(((FilterData) result.getResult()).getSelectData());
        return getSelectionItems(((FilterData) result.getResult()).getSelectData());
    }
}
