package unnamed;

import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.FilterData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures ApiResult<List<FilterData.SelectData>> (an option's children) for Gson.
 */
public final class SelectDataTypeToken extends TypeToken<ApiResult<List<FilterData.SelectData>>> {
}
