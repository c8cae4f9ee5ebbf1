/*
 * Feeds a grid of emoji images from an ordered map of codes to drawable resource ids. The map is
 * copied into two lists in the same order, so one position indexes both the code and the image.
 * getItem returns the code and getItemId returns the drawable id, and each cell is tagged with
 * both for click handling.
 */
package com.jalsaria.yc.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalsaria.yc.qmtes.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    /**
     * LinkedHashMap keeps the caller's insertion order, which fixes each emoji's grid position.
     */
    private final LinkedHashMap<String, Integer> mEmojiMap = new LinkedHashMap<String, Integer>();
    private final List<String> mEmojiCodes = new ArrayList<String>();
    private final List<Integer> mEmojiResIds = new ArrayList<Integer>();
    private Context mContext;

    public EmojiAdapter(Context context, LinkedHashMap<String, Integer> emojiMap) {
        mContext = context;
        setEmojiData(emojiMap);
    }

    /**
     * keySet and values iterate in the same order, so index i in both lists refers to one entry;
     * for example, {a→R1, b→R2} gives codes [a, b] and ids [R1, R2].
     */
    private void setEmojiData(LinkedHashMap<String, Integer> emojiMap) {
        mEmojiMap.clear();
        mEmojiMap.putAll(emojiMap);

        mEmojiCodes.clear();
        mEmojiCodes.addAll(mEmojiMap.keySet());

        mEmojiResIds.clear();
        mEmojiResIds.addAll(emojiMap.values());
    }

    @Override
    public int getCount() {
        return mEmojiMap.size();
    }

    @Override
    public Object getItem(int position) {
        return mEmojiCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the drawable resource id widened to long; getView casts it back to int to set
        // the image.
        return mEmojiResIds.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = null;
        if (convertView == null) {
            view = new ImageView(mContext);
            // Set once on each new view, so every cell, new or recycled, fills its place alike.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        } else {
            view = (ImageView) convertView;
        }
        // Both tags are reset on every bind, so a recycled cell never reports the previous emoji.
        view.setTag(R.string.emoji_tag_id, getItemId(position));
        view.setTag(R.string.emoji_tag_code, getItem(position));
        view.setImageResource((int) getItemId(position));

        return view;
    }
}
