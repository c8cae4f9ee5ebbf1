/*
 * Carries the generic type ApiResult<ItemList> so Gson can deserialize into it.
 */
package unnamed;

import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.ItemList;
import com.google.gson.reflect.TypeToken;

public final class ItemListTypeToken extends TypeToken<ApiResult<ItemList>> {
}
