package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.my.MonthlyMemberActivity;
import com.quavonex.reader.activity.my.MyPayActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

public class PayTest extends MeAppTest {

    @Test
    public void rechargeListsProductsAndAnUnpaidOrderChangesNoBalance() throws Exception {
        signIn("1001");
        Activity pay = start(MyPayActivity.class);
        String shown = waitShown(pay, "10000书豆");
        assertTrue(shown, shown.contains("600书豆") && shown.contains("3000书豆\n赠300免费豆"));
        RecyclerView products = pay.findViewById(R.id.activity_mypay_moneylist);
        products.getChildAt(1).performClick();

        pay.findViewById(R.id.activity_mypay_weixin_bg).performClick();
        waitToast("取消支付");
        pay.findViewById(R.id.activity_mypay_alipay_bg).performClick();
        waitToast("取消支付");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals(800, user("1001").getIntValue("beans"));
        assertEquals("WX", server.rows("orders").get(0).getString("kind"));
        assertEquals("2", server.rows("orders").get(1).getString("goodsid"));

        WXAPIFactory.setNextResult(BaseResp.ErrCode.ERR_OK);
        pay.findViewById(R.id.activity_mypay_weixin_bg).performClick();
        waitToast("支付成功");
        assertEquals(1, shadowOf(pay).getResultCode());
    }

    @Test
    public void monthlyMembershipListsGoodsAndAnUnpaidOrderAddsNoTime() throws Exception {
        signIn("1003");
        Activity monthly = start(MonthlyMemberActivity.class);
        String shown = waitShown(monthly, "90天");
        assertTrue(shown, shown.contains("30天\n每天0.50元"));
        assertTrue(shown, shown.contains("365天\n每天0.39元"));
        TextView cash = monthly.findViewById(R.id.tv_pay_cash);
        assertEquals("15", cash.getText().toString());
        ((RecyclerView) monthly.findViewById(R.id.rv_month_goods_list)).getChildAt(1).performClick();
        assertEquals("45", cash.getText().toString());

        monthly.findViewById(R.id.rl_alipay_way).performClick();
        monthly.findViewById(R.id.tv_monthly_pay_cash).performClick();
        waitToast("取消支付");
        monthly.findViewById(R.id.rl_weixin_pay).performClick();
        monthly.findViewById(R.id.tv_monthly_pay_cash).performClick();
        waitToast("取消支付");
        assertEquals(0, user("1003").getLongValue("monthvipduetime"));
        assertEquals("102", server.rows("orders").get(1).getString("goodsid"));

        PayTask.setNextResult("9000");
        monthly.findViewById(R.id.rl_alipay_way).performClick();
        monthly.findViewById(R.id.tv_monthly_pay_cash).performClick();
        waitToast("支付成功");
    }
}
