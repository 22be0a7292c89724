package com.quavonex.reader.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void formatTimeDropsLeadingZeros() {
        assertEquals("3月5日", TimeUtils.formatTime("2024-03-05 10:20:00"));
        assertEquals("11月25日", TimeUtils.formatTime("2024-11-25"));
    }

    @Test
    public void updateTimeUsesTheLargestWholeUnit() {
        assertEquals("59秒前", TimeUtils.getUpdataTime(59));
        assertEquals("2分前", TimeUtils.getUpdataTime(150));
        assertEquals("1天前", TimeUtils.getUpdataTime(90000));
        assertEquals("1年前", TimeUtils.getUpdataTime(60 * 60 * 24 * 30 * 12));
    }

    @Test
    public void commentTimeIsRelativeToNow() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.getCommentTime(now + 5000));
        assertEquals("1小时前", TimeUtils.getCommentTime(now - 90 * 60 * 1000L));
        assertEquals("昨天", TimeUtils.getCommentTime(now - 30 * 60 * 60 * 1000L));
    }
}
