package unnamed;

import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.FilterData;
import com.google.gson.reflect.TypeToken;

/**
 * Captures ApiResult<FilterData> (a filter fetched from its selectDataUrl) for Gson.
 */
public final class FilterDataTypeToken extends TypeToken<ApiResult<FilterData>> {
}
