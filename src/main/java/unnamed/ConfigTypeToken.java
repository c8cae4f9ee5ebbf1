/*
 * Carries the generic type ApiResult<Config> for Gson, which erasure would otherwise lose.
 */
package unnamed;

import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.Config;
import com.google.gson.reflect.TypeToken;

public final class ConfigTypeToken extends TypeToken<ApiResult<Config>> {
}
