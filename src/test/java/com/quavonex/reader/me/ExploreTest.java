package com.quavonex.reader.me;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ExploreTest extends MeAppTest {

    private void show(Class<? extends Activity> cls, Intent intent) {
        try {
            if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            intent.setClass(RuntimeEnvironment.getApplication(), cls);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            long end = System.currentTimeMillis() + 2500;
            try { waitFor(() -> System.currentTimeMillis() > end); } catch (Throwable t) { }
            System.out.println("=== " + cls.getSimpleName() + "\n" + texts(a.getWindow().getDecorView()).replace('\n', '|'));
            rv(a.getWindow().getDecorView());
        } catch (Throwable t) {
            System.out.println("=== " + cls.getSimpleName() + " FAILED");
            t.printStackTrace(System.out);
        }
    }

    private void rv(android.view.View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView r = (android.support.v7.widget.RecyclerView) v;
            System.out.println("RV " + v.getResources().getResourceEntryName(v.getId()) + " items=" + (r.getAdapter() == null ? -1 : r.getAdapter().getItemCount()) + " children=" + r.getChildCount() + " h=" + r.getHeight() + " shown=" + r.isShown());
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) rv(((android.view.ViewGroup) v).getChildAt(i));
    }

    @Test
    public void explore() throws Exception {
        signIn("1001");
        String[] names = System.getProperty("screens", "").split(",");
        for (String n : names) {
            String[] parts = n.split(":");
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("com.quavonex.reader.activity." + parts[0]);
            Intent i = new Intent();
            for (int k = 1; k + 1 < parts.length; k += 2) {
                if (parts[k + 1].matches("-?\\d+")) i.putExtra(parts[k], Integer.parseInt(parts[k + 1]));
                else i.putExtra(parts[k], parts[k + 1]);
            }
            show(cls, i);
        }
    }
}
