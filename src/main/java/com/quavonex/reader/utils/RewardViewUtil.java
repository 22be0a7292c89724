/*
 * Opens the reward and recommend-vote dialogs for a book, passing each dialog the user's balance
 * read as a string from stored preferences.
 */
package com.quavonex.reader.utils;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.quavonex.reader.fragment.dialog.RewardDialog;
import com.quavonex.reader.fragment.dialog.VoteDialog;

public class RewardViewUtil {
    /**
     * 打赏
     *
     * @param activity
     * @param bookId
     */
    public static void showRewardDialog(AppCompatActivity activity, String bookId) {
        int myTotolDou = getMyTotolDou(activity);
        RewardDialog rewardDia = new RewardDialog(activity, myTotolDou, bookId);
        rewardDia.show(activity.getSupportFragmentManager(), "rewardDialog");
    }

    public static int getMyTotolDou(Context context) {
        int myTotolDou = 0;
        // A missing key yields "0". An empty value leaves the result at 0, while a non-numeric
        // value makes parseInt throw NumberFormatException.
        String myTotolDouStr = SharePreferenceUtil.getString(context, "book_dou", "0");
        if (!TextUtils.isEmpty(myTotolDouStr)) {
            myTotolDou = Integer.parseInt(myTotolDouStr);
        }
        return myTotolDou;
    }
    /**
     *推荐
     */
    public static void  showRecommendDialog(AppCompatActivity activity, String bookId){
        // The ticket count goes to VoteDialog as the raw string. The dialog is skipped only for an
        // empty value, so a missing key still opens it with "0".
        String myTotolDouStr =  SharePreferenceUtil.getString(activity, "recommend_ticket", "0");
        if(!TextUtils.isEmpty(myTotolDouStr)){
            VoteDialog voteDia = new VoteDialog(activity,myTotolDouStr, bookId);
            voteDia.show(activity.getSupportFragmentManager(), "voteDialog");
        }

    }

}
