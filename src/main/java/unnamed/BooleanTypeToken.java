/*
 * Carries the generic type ApiResult<Boolean> for Gson, which erasure would otherwise lose.
 */
package unnamed;

import com.jalsaria.sdk.data.ApiResult;
import com.google.gson.reflect.TypeToken;

public final class BooleanTypeToken extends TypeToken<ApiResult<Boolean>> {
}
