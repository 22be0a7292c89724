/*
 * Holds one record of plain fields behind getters and setters, and gives the class a natural
 * ordering through compareTo. Only id and rewardstatu affect that ordering; every other field is
 * simply carried. Fields typed Object start null and accept any value, while the int and long
 * fields start at 0.
 */
package com.quavonex.reader.bean.signin;

import android.support.annotation.NonNull;

/**
 * 领现金活动
 */

public class MoneyActivityInfo implements Comparable<MoneyActivityInfo> {

    private Object sign;
    private Object signversion;
    private Object obj;
    /**
     * page and limitnum are ints here, so an unset value reads as 0, not null.
     */
    private int page;
    private int limitnum;
    private int id;
    private String name;
    private int type;
    private int maxnum;
    private int rewardnum;
    private Object clientclass;
    private int statu;
    /**
     * startdt, enddt, createdt, taskendtime and taskcreatetime are longs. None of them is compared
     * or checked by this class.
     */
    private long startdt;
    private long enddt;
    private long createdt;
    private String str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    private Object imgurl;
    private int mymoney;
    private int taskstatu;
    /**
     * rewardstatu is the only field besides id that compareTo reads, so changing its values
     * changes the sorted order of a list.
     */
    private int rewardstatu;
    private long taskendtime;
    private long taskcreatetime;
    private Object userid;

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public Object getSignversion() {
        return signversion;
    }

    public void setSignversion(Object signversion) {
        this.signversion = signversion;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxnum() {
        return maxnum;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    public int getRewardnum() {
        return rewardnum;
    }

    public void setRewardnum(int rewardnum) {
        this.rewardnum = rewardnum;
    }

    public Object getClientclass() {
        return clientclass;
    }

    public void setClientclass(Object clientclass) {
        this.clientclass = clientclass;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public long getStartdt() {
        return startdt;
    }

    public void setStartdt(long startdt) {
        this.startdt = startdt;
    }

    public long getEnddt() {
        return enddt;
    }

    public void setEnddt(long enddt) {
        this.enddt = enddt;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public Object getStr2() {
        return str2;
    }

    public void setStr2(Object str2) {
        this.str2 = str2;
    }

    public Object getStr3() {
        return str3;
    }

    public void setStr3(Object str3) {
        this.str3 = str3;
    }

    public Object getStr4() {
        return str4;
    }

    public void setStr4(Object str4) {
        this.str4 = str4;
    }

    public Object getStr5() {
        return str5;
    }

    public void setStr5(Object str5) {
        this.str5 = str5;
    }

    public Object getImgurl() {
        return imgurl;
    }

    public void setImgurl(Object imgurl) {
        this.imgurl = imgurl;
    }

    public int getMymoney() {
        return mymoney;
    }

    public void setMymoney(int mymoney) {
        this.mymoney = mymoney;
    }

    public int getTaskstatu() {
        return taskstatu;
    }

    public void setTaskstatu(int taskstatu) {
        this.taskstatu = taskstatu;
    }

    public int getRewardstatu() {
        return rewardstatu;
    }

    public void setRewardstatu(int rewardstatu) {
        this.rewardstatu = rewardstatu;
    }

    public long getTaskendtime() {
        return taskendtime;
    }

    public void setTaskendtime(long taskendtime) {
        this.taskendtime = taskendtime;
    }

    public long getTaskcreatetime() {
        return taskcreatetime;
    }

    public void setTaskcreatetime(long taskcreatetime) {
        this.taskcreatetime = taskcreatetime;
    }

    public Object getUserid() {
        return userid;
    }

    public void setUserid(Object userid) {
        this.userid = userid;
    }

    @Override
    public int compareTo(@NonNull MoneyActivityInfo moneyActivityInfo) {
        // id 1 always sorts first, then rewardstatu 2, then by rewardstatu ascending
        if (getId() == 1) {
            // The id check comes before rewardstatu, so a record with id 1 and rewardstatu 0 still
            // comes before one with rewardstatu 2.
            return -1;
        } else if (moneyActivityInfo.getId() == 1) {
            // This is the mirror case: the argument has id 1 and this record does not, so this
            // record sorts after it.
            return 1;
        }
        // This point is reached only when neither id is 1.
        if (getRewardstatu() == 2) {
            // Two records with rewardstatu 2 compare equal, so a stable sort keeps them in their
            // input order.
            return moneyActivityInfo.getRewardstatu() == 2 ? 0 : -1;
        } else if (moneyActivityInfo.getRewardstatu() == 2) {
            // Only the argument has rewardstatu 2, so it goes first. For example, this record at 0
            // against the argument at 2 returns 1, where plain subtraction would have given -2.
            return 1;
        }
        // When neither record has rewardstatu 2, the difference gives ascending order. For
        // example, 3 against 1 returns 2, so the record with 1 comes first, and equal values
        // return 0.
        return getRewardstatu() - moneyActivityInfo.getRewardstatu();
    }
}
