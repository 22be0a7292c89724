/*
 * Maps book category codes to display names and builds the option lists for category filters.
 * Codes nest by prefix: a four-digit parent code such as 1001 owns the six-digit child codes
 * 100100 to 100105. Building an instance, normally through getInstance, fills two static maps that
 * getType, getFatherType and getChildList read, so an instance must exist before those are called.
 * The other list builders use their own local maps or fixed entries and need no setup.
 */
package com.quavonex.reader.utils;

import android.text.TextUtils;

import com.quavonex.reader.bean.bookStoreBean.BookClassifySonTitleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 书籍分类
 */
public class BookTypeUtils {

    /**
     * Holds the parent codes plus the top-level codes 1000 and 2000; it is only used for lookups
     * and is never iterated.
     */
    private static HashMap<String, String> mFathermap;
    /**
     * LinkedHashMap keeps insertion order, so getChildList returns each parent's children in the
     * order they are put, with the 全部 (xx00) entry first.
     */
    private static LinkedHashMap<String, String> mSonmap;
    /**
     * Public and not final, so any caller can replace it or set it to null; getInstance then
     * builds a new instance, which refills both static maps.
     */
    public static BookTypeUtils booktype = null;

    public static BookTypeUtils getInstance() {
        if (booktype == null) {
            booktype = new BookTypeUtils();
        }
        return booktype;
    }

    /**
     * Every new instance overwrites both static maps with fresh copies of the same data; the two
     * init calls touch different maps, so their order does not matter.
     */
    public BookTypeUtils() {
        initSonData();
        initFatherData();
    }

    /*二级分类*/
    private void initFatherData() {
        mFathermap = new HashMap<>();


        // No child code starts with 1000 or 2000, so getChildList("1000") returns an empty list.
        mFathermap.put("1000", "男生");
        mFathermap.put("2000", "女生");

        mFathermap.put("1001", "玄幻奇幻");
        mFathermap.put("1002", "仙侠武侠");
        mFathermap.put("1003", "都市青春");
        mFathermap.put("1004", "历史军事");
        mFathermap.put("1005", "游戏竞技");
        mFathermap.put("1006", "科幻未来");
        mFathermap.put("1007", "灵异悬疑");
        mFathermap.put("1008", "其他");

        mFathermap.put("2001", "现代言情");
        mFathermap.put("2002", "古代言情");
        mFathermap.put("2003", "幻想言情");
        mFathermap.put("2004", "浪漫青春");

        // Cartoon codes 3001 to 3007 and publication code 4001 have no child entries, so
        // getChildList returns nothing for them; 4001 shares the name 玄幻 with 3001.
        mFathermap.put("3001", "玄幻");
        mFathermap.put("3002", "搞笑");
        mFathermap.put("3003", "悬疑");
        mFathermap.put("3004", "生活");
        mFathermap.put("3005", "热血");
        mFathermap.put("3006", "恋爱");
        mFathermap.put("3007", "魔幻");

        mFathermap.put("4001", "玄幻");
    }


    /*初始化三级分类*/
    private void initSonData() {
        mSonmap = new LinkedHashMap<>();


        // Each parent's block starts with an xx00 entry labelled 全部; for example,
        // getChildList("1001") yields 100100 全部 and then 100101 to 100105, six items in all.
        mSonmap.put("100100", "全部");
        mSonmap.put("100101", "东方玄幻");
        mSonmap.put("100102", "西方奇幻");
        mSonmap.put("100103", "异世大陆");
        mSonmap.put("100104", "王朝争霸");
        mSonmap.put("100105", "转世重生");

        mSonmap.put("100200", "全部");
        mSonmap.put("100201", "古典仙侠");
        mSonmap.put("100202", "奇幻修真");
        mSonmap.put("100203", "现代修真");
        mSonmap.put("100204", "国术古武");
        mSonmap.put("100205", "历史武侠");

        mSonmap.put("100300", "全部");
        mSonmap.put("100301", "都市生活");
        mSonmap.put("100302", "青春校园");
        mSonmap.put("100303", "都市重生");
        mSonmap.put("100304", "异术超能");
        mSonmap.put("100305", "娱乐明星");

        mSonmap.put("100400", "全部");
        mSonmap.put("100401", "架空历史");
        mSonmap.put("100402", "穿越历史");
        mSonmap.put("100403", "外国历史");
        mSonmap.put("100404", "军事战争");
        mSonmap.put("100405", "抗战烽火");

        mSonmap.put("100500", "全部");
        mSonmap.put("100501", "虚拟网游");
        mSonmap.put("100502", "电子竞技");
        mSonmap.put("100503", "游戏生涯");
        mSonmap.put("100504", "游戏异界");
        mSonmap.put("100505", "体育竞技");

        mSonmap.put("100600", "全部");
        mSonmap.put("100601", "未来世界");
        mSonmap.put("100602", "末世危机");
        mSonmap.put("100603", "科技时代");
        mSonmap.put("100604", "时空穿梭");
        mSonmap.put("100605", "星际战争");

        mSonmap.put("100700", "全部");
        mSonmap.put("100701", "悬疑推理");
        mSonmap.put("100702", "恐怖惊悚");
        mSonmap.put("100703", "灵异神怪");
        mSonmap.put("100704", "神秘文化");
        mSonmap.put("100705", "探险异闻");

        mSonmap.put("100800", "全部");
        mSonmap.put("100801", "轻小说");
        mSonmap.put("100802", "小说同人");
        mSonmap.put("100803", "影视同人");
        mSonmap.put("100804", "动漫同人");
        mSonmap.put("100805", "游戏同人");

        mSonmap.put("200100", "全部");
        mSonmap.put("200101", "都市生活");
        mSonmap.put("200102", "都市重生");
        mSonmap.put("200103", "商战职场");
        mSonmap.put("200104", "总裁豪门");
        mSonmap.put("200105", "娱乐明星");

        mSonmap.put("200200", "全部");
        mSonmap.put("200201", "穿越时空");
        mSonmap.put("200202", "宫闱宅斗");
        mSonmap.put("200203", "古代重生");
        mSonmap.put("200204", "历史传奇");
        mSonmap.put("200205", "快意江湖");

        mSonmap.put("200300", "全部");
        mSonmap.put("200301", "玄幻言情");
        mSonmap.put("200302", "仙侠情缘");
        mSonmap.put("200303", "科幻游戏");
        mSonmap.put("200304", "异术超能");
        mSonmap.put("200305", "灵异悬疑");

        mSonmap.put("200400", "全部");
        mSonmap.put("200401", "青春校园");
        mSonmap.put("200402", "唯美纯爱");
        mSonmap.put("200403", "婚恋情感");
        mSonmap.put("200404", "同人小说");
        mSonmap.put("200405", "耽美小说");

    }

    public static String getType(String key) {
        // Returns "" before any instance exists. For an unknown code the empty check falls through
        // to getFatherType, which repeats the same lookup, so the result is null, not ""; for
        // example, getType("5000") gives null.
        return mFathermap != null ? (TextUtils.isEmpty(mFathermap.get(key)) ? getFatherType(key) : mFathermap.get(key)) : "";
    }


    public static String getFatherType(String key) {
        // Uses the same lookup as getType: null for an unknown key, "" before any instance exists.
        return mFathermap != null ? mFathermap.get(key) : "";
    }

    /**
     * 根据父类标签查询对应子标签集合
     */
    public static List<BookClassifySonTitleBean> getChildList(String key) {
        // mSonmap must already be built by getInstance; otherwise the loop below throws a
        // NullPointerException.
        List<BookClassifySonTitleBean> list = new ArrayList<>();
        // Matching is by prefix, so a shorter key widens the result: "1" returns every child under
        // 1001 to 1008, "" returns all entries, and a null key makes startsWith throw.
        for (Map.Entry<String, String> map : mSonmap.entrySet()) {
            String skey = map.getKey();
            String value = map.getValue();

            /*根据key的前缀筛选item，key为父ID*/
            if (skey.startsWith(key)) {
                list.add(new BookClassifySonTitleBean(value, skey));
            }
        }
        return list;
    }

    /*男生*/
    public static List<BookClassifySonTitleBean> getBoysFatherList(String juest) {
        // Builds a fresh local map on each call, so it works without getInstance; these codes and
        // names repeat those in mFathermap and must be changed in both places.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("1001", "玄幻奇幻");
        map.put("1002", "仙侠武侠");
        map.put("1003", "都市青春");
        map.put("1004", "历史军事");
        map.put("1005", "游戏竞技");
        map.put("1006", "科幻未来");
        map.put("1007", "灵异悬疑");
        map.put("1008", "其他");

        List<BookClassifySonTitleBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // This uses the same prefix filter as getChildList. For example, juest "1" or ""
            // returns all eight parents in insertion order, "1003" returns only 都市青春, and a value
            // that matches nothing returns an empty list.
            if (key.startsWith(juest)) {
                list.add(new BookClassifySonTitleBean(value, key));
            }
        }
        return list;
    }

    /*女生*/
    public static List<BookClassifySonTitleBean> getGirlsFatherList(String juest) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        map.put("2001", "现代言情");
        map.put("2002", "古代言情");
        map.put("2003", "幻想言情");
        map.put("2004", "浪漫青春");
        List<BookClassifySonTitleBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.startsWith(juest)) {
                list.add(new BookClassifySonTitleBean(value, key));
            }
        }
        return list;
    }

    /*动漫*/
    public static List<BookClassifySonTitleBean> getCartoonFatherList(String juest) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        map.put("3001", "玄幻");
        map.put("3002", "搞笑");
        map.put("3003", "悬疑");
        map.put("3004", "生活");
        map.put("3005", "热血");
        map.put("3006", "恋爱");
        map.put("3007", "魔幻");
        List<BookClassifySonTitleBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.startsWith(juest)) {
                list.add(new BookClassifySonTitleBean(value, key));
            }
        }
        return list;
    }

    /*出版*/
    public static List<BookClassifySonTitleBean> getReaderFatherList(String juest) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // With a single entry, the result holds either 4001 or nothing.
        map.put("4001", "玄幻");
        List<BookClassifySonTitleBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.startsWith(juest)) {
                list.add(new BookClassifySonTitleBean(value, key));
            }
        }
        return list;
    }

    /*listen分类*/
    public static List<BookClassifySonTitleBean> getListBookFatherList(String juest) {
        // The map is empty, so this always returns an empty list; even a null juest does not
        // throw, because the loop body never runs.
        Map<String, String> map = new HashMap<>();
        List<BookClassifySonTitleBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.startsWith(juest)) {
                list.add(new BookClassifySonTitleBean(value, key));
            }
        }
        return list;
    }

    /*字数*/
    public static List<BookClassifySonTitleBean> getCountsList() {
        List<BookClassifySonTitleBean> list = new ArrayList<>();
        // Each item carries a label and two numeric strings that match the label's word-count
        // bounds, for example 300000 to 1000000 for 30-100万字. 全部 spans -1 to 1000000000, the same
        // upper bound that 200万字以上 uses.
        list.add(new BookClassifySonTitleBean("全部", "-1", "1000000000"));
        list.add(new BookClassifySonTitleBean("30万字以下", "0", "300000"));
        list.add(new BookClassifySonTitleBean("30-100万字", "300000", "1000000"));
        list.add(new BookClassifySonTitleBean("100-200万字", "1000000", "2000000"));
        list.add(new BookClassifySonTitleBean("200万字以上", "2000000", "1000000000"));

        return list;
    }

    /*连载*/
    public static List<BookClassifySonTitleBean> getUpdateStateList() {
        List<BookClassifySonTitleBean> list = new ArrayList<>();
        // 0 is the no-filter 全部 entry, 1 is ongoing and 2 is finished, as the labels show.
        list.add(new BookClassifySonTitleBean("全部", "0"));
        list.add(new BookClassifySonTitleBean("连载", "1"));
        list.add(new BookClassifySonTitleBean("完结", "2"));

        return list;
    }

    /*收费*/
    public static List<BookClassifySonTitleBean> getFreeTypeList() {
        List<BookClassifySonTitleBean> list = new ArrayList<>();
        // Uses the same 0/1/2 scheme: 全部, free and paid.
        list.add(new BookClassifySonTitleBean("全部", "0"));
        list.add(new BookClassifySonTitleBean("免费", "1"));
        list.add(new BookClassifySonTitleBean("收费", "2"));
        return list;
    }
}
