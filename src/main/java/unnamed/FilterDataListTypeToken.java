/*
 * Carries the generic type ApiResult<List<FilterData>> so Gson can deserialize a list of filters.
 */
package unnamed;

import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.FilterData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FilterDataListTypeToken extends TypeToken<ApiResult<List<FilterData>>> {
}
