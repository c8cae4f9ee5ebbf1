/*
 * Carries the generic type ArrayList<Item> without an ApiResult wrapper, for Gson.
 */
package unnamed;

import com.jalsaria.sdk.data.Item;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ItemArrayListTypeToken extends TypeToken<ArrayList<Item>> {
}
