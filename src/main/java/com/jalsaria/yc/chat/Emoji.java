package com.jalsaria.yc.chat;

import com.jalsaria.yc.qmtes.R;

import java.util.LinkedHashMap;

/**
 * The emoji table: code as written in a message to its image, in grid order; "[DEL]" is the
 * delete cell.
 */
public class Emoji {
    /**
     * The insertion order is the grid order, which LinkedHashMap keeps. "[DEL]" is put last, so
     * the delete cell follows every face.
     */
    public static final LinkedHashMap<String, Integer> expressions = new LinkedHashMap<String, Integer>();

    static {
        expressions.put("[微笑]", R.drawable.emoji_0);
        expressions.put("[大笑]", R.drawable.emoji_1);
        expressions.put("[害羞]", R.drawable.emoji_2);
        expressions.put("[流泪]", R.drawable.emoji_3);
        expressions.put("[生气]", R.drawable.emoji_4);
        expressions.put("[惊讶]", R.drawable.emoji_5);
        expressions.put("[再见]", R.drawable.emoji_6);
        expressions.put("[赞]", R.drawable.emoji_7);
        expressions.put("[DEL]", R.drawable.emoji_del);
    }
}
