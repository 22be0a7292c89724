package com.quavonex.reader.shelf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quavonex.reader.AppTest;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.readview.BaseReadView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShelfScratchTest extends AppTest {
    @Test
    public void reader() throws Exception {
        signIn("1001");
        Activity a = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("id", "101")).setup().get();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("星河剑主"));
        a.findViewById(R.id.activity_bookdetail_reader_now).performClick();
        Activity r = next();
        System.out.println("READER " + r);
        Thread.sleep(2000);
        waitFor(() -> true);
        BaseReadView v = (BaseReadView) ((ViewGroup) r.findViewById(R.id.flReadWidget)).getChildAt(0);
        System.out.println("POS " + Arrays.toString(v.getReadPos()) + " head=" + v.getHeadLine());
        v.nextPage();
        System.out.println("POS " + Arrays.toString(v.getReadPos()) + " head=" + v.getHeadLine());
        v.nextPage();
        System.out.println("POS " + Arrays.toString(v.getReadPos()) + " head=" + v.getHeadLine());
    }
}
