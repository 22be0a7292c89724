package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.my.MyCommentActivity;
import com.quavonex.reader.activity.my.MyMessageActivity;
import com.quavonex.reader.activity.my.SystemMessageActivity;

import org.junit.Test;

public class MessagesTest extends MeAppTest {

    @Test
    public void messagesShowMineWithTheNewestSystemMessageOnTopLeadingToAllSystemMessages() throws Exception {
        signIn("1001");
        Activity messages = start(MyMessageActivity.class);
        String shown = waitShown(messages, "书评回复");
        assertTrue(shown, shown.indexOf("欢迎使用本应用") < shown.indexOf("书评回复"));
        ((RecyclerView) messages.findViewById(R.id.activity_mymessage_rv)).getChildAt(0).performClick();
        Activity system = next();
        assertEquals(SystemMessageActivity.class, system.getClass());
        shown = waitShown(system, "版本更新");
        assertTrue(shown, shown.contains("系统公告") && !shown.contains("书评回复"));
    }

    @Test
    public void myCommentsShowRepliesToMeMyRepliesAndMyBookComments() throws Exception {
        ask("bookComment", "userid", "1003", "bookid", "101", "type", "2", "commentid", "4", "comment", "夜读人回复小明");
        ask("bookComment", "userid", "1001", "bookid", "101", "type", "2", "commentid", "3", "comment", "小明回复夜读人");
        signIn("1001");
        Activity comments = start(MyCommentActivity.class);
        TabLayout tabs = comments.findViewById(R.id.activity_mycomment_tablayout);
        String toMe = waitShown(comments, "夜读人回复小明");
        assertTrue(toMe, toMe.contains("书友小明: 第4条书评"));
        tabs.getTabAt(1).select();
        waitShown(comments, "小明回复夜读人");
        tabs.getTabAt(2).select();
        String mine = waitShown(comments, "第10条书评");
        assertTrue(mine, mine.contains("第7条书评"));
    }
}
