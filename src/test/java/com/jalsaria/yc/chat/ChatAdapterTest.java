package com.jalsaria.yc.chat;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    static String ago(long seconds) {
        Context c = RuntimeEnvironment.getApplication();
        return ChatAdapter.timeTillNow(System.currentTimeMillis() - seconds * 1000, c);
    }

    @Test
    public void timeTillNowRanges() {
        long day = 24 * 3600;
        String[][] cases = {{"-60", "刚刚"}, {"10", "刚刚"}, {"11", "11秒前"}, {"59", "59秒前"}, {"60", "1分钟前"},
                {"3599", "59分钟前"}, {"3600", "1小时前"}, {"" + (day - 1), "23小时前"}, {"" + day, "1天前"},
                {"" + (30 * day - 1), "29天前"}, {"" + 30 * day, "1个月前"}, {"" + (360 * day - 1), "11个月前"},
                {"" + 360 * day, "1年前"}, {"" + (3600 * day - 1), "9年前"}, {"" + 3600 * day, "未知"}};
        for (String[] c : cases) assertEquals(c[0] + " s", c[1], ago(Long.parseLong(c[0])));
    }
}
