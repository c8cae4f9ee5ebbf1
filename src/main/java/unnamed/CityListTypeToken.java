/*
 * Carries the generic type ApiResult<ArrayList<City>> so Gson can build that list.
 */
package unnamed;

import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.City;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CityListTypeToken extends TypeToken<ApiResult<ArrayList<City>>> {

}
