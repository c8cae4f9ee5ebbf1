/*
 * On a grid click, looks up the ChatToolItem at the clicked position through the box's adapter and
 * runs its onItemSelected, so the position must index that adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalsaria.yc.widget.ChatToolBox;

public final class ToolItemClickListener
    implements AdapterView.OnItemClickListener
{

    public ToolItemClickListener(ChatToolBox box)
    {
        this.box = box;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ((ChatToolBox.ChatToolItem) box.getAdapter().getItem(position)).onItemSelected();
    }

    final ChatToolBox box;
}
