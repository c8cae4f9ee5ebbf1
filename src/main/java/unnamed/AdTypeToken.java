/*
 * Carries the full generic type ApiResult<Ad> so Gson can deserialize into it.
 */
package unnamed;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.sdk.data.ApiResult;
import com.google.gson.reflect.TypeToken;

public final class AdTypeToken extends TypeToken<ApiResult<Ad>> {
}
