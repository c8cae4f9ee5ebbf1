/*
 * Carries the generic type ApiResult<ItemList> for Gson, the same type as ItemListTypeToken.
 */
package unnamed;

import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.ItemList;
import com.google.gson.reflect.TypeToken;

public final class ItemListSearchTypeToken extends TypeToken<ApiResult<ItemList>> {
}
