/*
 * Binds a list of ChatFriend entries to list rows, showing each friend's name, icon, last message,
 * time and unread count. getView inflates a row once, keeps its child views in a ViewHolder filled
 * by findViews and stored as the row's tag, and rebinds every field when the row is reused.
 * setList only swaps the list reference, so the caller must then call notifyDataSetChanged, as
 * RefreshListTask does.
 */
package com.jalsaria.yc.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.qmtes.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatFriendListAdapter extends BaseAdapter {
    protected Context context;
	private List<ChatFriend> list;

    public ChatFriendListAdapter(Context context, List<ChatFriend> list) {
        this.context = context;
        this.list = list;
    }

	public void setList(List<ChatFriend> list) {
		this.list = list;
	}

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data has loaded.
        return list == null ? 0 : list.size();
    }

    @Override
    public ChatFriend getItem(int position) {
        // There is no bounds or null check here; the list only asks for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so every id is 0 or more.
        return position;
    }

    /**
     * Subclasses may supply another layout, but it must contain every id that findViews looks up.
     */
    protected int getLayoutId() {
        return R.layout.item_chatfriend;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so layout parameters on the root of the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            holder = new ViewHolder();
            findViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Enabled state and divider visibility are reset on every bind, because a recycled row may
        // carry settings from an earlier use.
        convertView.setEnabled(true);
        holder.divider.setVisibility(View.VISIBLE);
        final ChatFriend item = getItem(position);
        if (item != null && holder != null){
            // Settings values are cast to String, so a non-String value under "displayName" or
            // "icon" throws ClassCastException.
            holder.name.setText((String) item.getSettings().get("displayName"));
            String icon = (String) item.getSettings().get("icon");
            // Without an icon the row's own placeholder shows again, and a load still running
            // for the friend the row showed before is cancelled.
            if (!TextUtils.isEmpty(icon)) Picasso.with(context).load(icon).into(holder.img);
            else {
                Picasso.with(context).cancelRequest(holder.img);
                holder.img.setImageResource(R.drawable.icon_vad_loading);
            }
            holder.lastmsg.setText(parselastmsg(item));

            // Without a last message the time is cleared, so a recycled row does not keep the
            // previous friend's time.
            holder.lastchatTime.setText(item.getLastMessage() != null ? checkLastUpdateTime(item.getLastMessage().getTimestamp()) : "");

            // A count of zero hides the badge with INVISIBLE, which keeps its space in the row so
            // the layout does not shift.
            if(item.getUnReadCount()!=0){
                holder.unrednum.setVisibility(View.VISIBLE);
                holder.unrednum.setText(String.valueOf(item.getUnReadCount()));
            }
            else {
                holder.unrednum.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private String parselastmsg(ChatFriend item){
        return (item == null) ? null : item.getLastDisplay();
    }

    /**
     * The stored timestamp is in seconds and is converted to milliseconds for timeTillNow; for
     * example, 1500 becomes 1500000.
     */
    private String checkLastUpdateTime(long time){
        return ChatAdapter.timeTillNow(time*1000, context);
    }

    /**
     * A null holder or view leaves the holder unfilled rather than throwing here.
     */
    protected void findViews(ViewHolder holder, View convertView) {
        if (holder == null || convertView == null)
            return;

        holder.lastmsg = (TextView) convertView.findViewById(R.id.lastmsg);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.divider = convertView.findViewById(R.id.divider);
        holder.img = (ImageView) convertView.findViewById(R.id.img_friend);
        holder.unrednum=(TextView)convertView.findViewById(R.id.id_red_dot_text);
        holder.lastchatTime=(TextView)convertView.findViewById(R.id.lastchattime);
    }

    static class ViewHolder {
        ImageView img;
        TextView name, lastmsg, unrednum, lastchatTime;
        View divider;
    }
}
