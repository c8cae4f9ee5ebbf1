/*
 * Carries the generic type ApiResult<JsonObject>, which keeps the payload as an untyped JSON tree.
 */
package unnamed;

import com.jalsaria.sdk.data.ApiResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public final class JsonObjectTypeToken extends TypeToken<ApiResult<JsonObject>> {
}
