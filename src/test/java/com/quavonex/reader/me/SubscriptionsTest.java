package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.my.BookSubListActivity;

import org.junit.Test;

public class SubscriptionsTest extends MeAppTest {

    private static CompoundButton row(Activity list, int i) throws Exception {
        RecyclerView rv = list.findViewById(R.id.fragment_book_sublist);
        return waitFor(() -> rv.getChildCount() > i ? (CompoundButton) rv.getChildAt(i).findViewById(R.id.item_sub_book_name) : null);
    }

    private String autoSubscribe(String bookId) throws Exception {
        return JSON.parseObject(ask("bookStatu", "userid", "1001", "bookid", bookId)).getString("subid");
    }

    @Test
    public void autoSubscribeTurnsOffAndOnAndStaysSoAfterReopening() throws Exception {
        ask("subOrCancle", "userid", "1001", "bookid", "102", "statu", "1");
        ask("subOrCancle", "userid", "1001", "bookid", "104", "statu", "1");
        signIn("1001");
        Activity list = start(BookSubListActivity.class);
        waitShown(list, "九天问道");
        CompoundButton first = row(list, 0);
        assertTrue(first.isChecked() && row(list, 1).isChecked());

        first.performClick();
        waitToast("操作成功");
        assertEquals("0", autoSubscribe("102"));
        assertEquals("1", autoSubscribe("104"));
        Activity again = start(BookSubListActivity.class);
        assertFalse(row(again, 0).isChecked());
        row(again, 0).performClick();
        waitToast("操作成功");
        assertEquals("1", autoSubscribe("102"));
    }
}
