/*
 * BaseAdapter over the public items list, which callers assign directly; getCount reports zero
 * until it is set. Each cell is a centred TextView carrying the tool's name with the icon drawable
 * in the top slot.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsaria.yc.widget.ChatToolBox;

import java.util.List;

/**
 * Adapter of ChatToolBox: one cell per tool, its icon above its name.
 */
public final class ChatToolAdapter extends BaseAdapter
{

    public ChatToolAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the AdapterView asks for no positions.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // No null guard here, unlike getCount; only positions below getCount are expected.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view is assumed to be a TextView made here; gravity, text and icon are all
        // set again, so nothing stale carries over.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        ChatToolBox.ChatToolItem item = items.get(position);
        view.setGravity(Gravity.CENTER);
        view.setText(item.getName());
        // getIcon is a drawable resource id; zeros leave the other sides empty.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        return view;
    }

    public List<ChatToolBox.ChatToolItem> items;
    private final Context context;
}
