/*
 * Gathers app-wide constants in one static class: key names, request page sizes, server status and
 * type codes, and task ids. Fields declared without final, such as the post and collection codes
 * and openTestTine, can be reassigned at runtime by any code, and every reader then sees the new
 * value.
 */
package com.quavonex.reader.utils;

public class Constant {


    /**
     * Codes are kept as strings. Several fields in this group and the next ones share the value
     * "1", so comparing a raw value cannot tell them apart; choose the field that fits the
     * context.
     */
    public static String postReport = "6";
    public static String postFineing = "1";
    public static String postTopping = "3";
    public static String postDelete = "5";

    public static String collectionType = "2";
    public static String sendPostType = "1";
    public static String collectionPostType = "1";
    public static String collectionSuccess = "1";
    public static String collectionCancel = "0";
    public static String approveType = "1";

    public static String replyPostType = "1";
    public static String replyPostCommentType = "2";


    public static String mySendPostType = "1";

    /**
     * Read state of a reply comment: "0" is unread and "1" is read.
     */
    public static String replyMyCommentNoReadType = "0";
    public static String replyMyCommentHasReadedType = "1";

    public static String postNum = "1";

    public static final String WX_QQ_OPENID = "openid";

    public static final String HUAWEI_APPID = "YOUR_HUAWEI_APP_ID";
    public static final String HUAWEI_APP_SECRET = "YOUR_HUAWEI_APP_SECRET";

    public static final String MITUI_APPID = "YOUR_MI_PUSH_APP_ID";
    public static final String MITUI_APP_KEY = "YOUR_MI_PUSH_APP_KEY";
    public static final String MITUI_APP_SECRET = "YOUR_MI_PUSH_APP_SECRET";

    /**
     * The key text is the value string, which is spelled differently from the field name; renaming
     * the field leaves the key unchanged, but editing the string changes it.
     */
    public final static String personCenterAvatar = "personCenterAvator";

    public final static String FONT_TYPE_ZN = "zn";
    public final static String FONT_TYPE_TW = "zn-tw";
    public final static String WT_PASS_ID = "wtPassId";
    public final static String BOOK_PHOTO = "bookPhoto";
    public final static String BOOK_NAME = "bookName";
    public final static String BOOK_INSTRUCTION = "bookInstruction";
    public final static String RECOMMEND_TICKET = "recommend_ticket";
    public final static String FREE_BEAN = "free_bean";
    public final static String FREE_DOU = "free_dou";
    public final static String FONT_TYPE = "fontType";
    public final static String BOOK_DOU = "book_dou";
    public final static String BOOK_DISCOUNT = "book_discount";
    public final static String LISTEN_BOOK_TOTAL_TIME = "listenBookTotalTime";
    public final static String LISTEN_BOOK_TITLE = "listenBookTitle";
    public final static String CACHE_DATA = "cacheData";
    public final static String ISNIGHT = "isNight";
    public final static String IS_PLAYING = "isPlaying";
    public static final String bookId = "bookId";
    public static final String SEX = "sex";
    public static final String wxAppid = "YOUR_WX_APP_ID";
    /**
     * Page-size limits are strings, ready to send as request text. The suffixes do not track the
     * values (limitCount2 is "30", limitCount3 is "999"), so pick a field by its value.
     */
    public final static String limitSixCount = "6";
    public final static String limitCount = "10";
    public final static String limitCount2 = "30";
    public final static String limitCount20 = "20";
    public final static String limitCount3 = "999";
    /**
     * Unlike the limits, the first page number is an int.
     */
    public static final int currentPage = 1;
    /**
     * 5000 is not among the codes in BookTypeUtils' maps, so BookTypeUtils.getType("5000") returns
     * null.
     */
    public final static String COMMUNITY_FATHER_TYPE = "5000";

    public static final String DEVICE_ID = "device_id";
    public static final String NICKNAME = "nickname";
    public static final String PROFILE_IMAGE_URL = "profile_image_url";
    public static final String APP_TOKEN = "app_token";
    public static final String UPDATE_TOKEN = "updateToken";
    public static final String UPDATE_TOKEN_ORNOT = "updateTokenOrNot";
    public static final String UPDATE_TOKEN_HWORMI = "updateTokenHuaweiOrMi";
    public static final String USER_ID = "user_id";
    public static final String USER_LEVEL = "user_level";
    public static final String IS_VIP_USER = "is_vip_user";
    public static final String IS_VISITOR = "isvistor";
    public static final String UPDATE_READING_TIME = "update_reading_time";
    public static final String TOKEN = "token";
    /**
     * REQUEST_SUCCESS and SUCCESS_CODE both hold "0000", so either one can be compared against a
     * status value.
     */
    public static final String REQUEST_SUCCESS = "0000";
    public static final String STATE = "status";
    public static final String SUCCESS_CODE = "0000";
    public static final String MESSAGE_TYPE_LOGIN = "4";

    /**
     * Message type codes for banning and unbanning, in the same string scheme as
     * MESSAGE_TYPE_LOGIN "4".
     */
    public static final String BANNED_TYPE = "7";
    public static final String UNBANNED_TYPE = "8";

    public static final int SYSTEN_TYPE = 1;

    public final static String ADVERT_ID = "advert_id"; // 缓存广告信息
    public final static String ADVERT_URL = "advert_url"; // 缓存广告信息
    public final static String USER_VIP_LEVEL = "user_vip_level"; // 缓存用户VIP等级信息
    public final static String USER_READING_TIME = "user_reading_time"; // 缓存用户阅读时间
    public final static String WX_APPID = "YOUR_WX_APP_ID";

    public final static String SHOW_AD_ORNOT = "show_ad_ornot";
    public final static String SHOW_UPDATA_ORNOT = "show_updata_ornot";

    public final static String FLOAT_PERMISSION_AGAIN = "floatPermissionAgain";

    /**
     * The value "isBeyoneSevenDays" does not follow the field name, and "isShowRedPoint" belongs
     * to IS_DISCOVERY_RED_SHOW below; refer to these keys through the fields, not by their text.
     */
    public final static String IS_SHOW_RED_POINT = "isBeyoneSevenDays";

    public final static String FLOAT_PERMISSION_ABLE = "floatPermissionAble";

    public static final String MONTH_VIP_DUE_TIME = "month_vip_due_time"; // 缓存用户VIP等级到期时间

    public final static String SHOW_LOGIN_LOG_ORNOT = "show_login_log_ornot";

    public static final String IS_BANNED = "isBanned";

    public final static String IS_DISCOVERY_RED_SHOW = "isShowRedPoint"; // 发现模块红点判断
    public final static String IS_SHOW_MY_RED_POINT = "isShowMyRedPoint"; // 我模块红点判断
    public final static String IS_MANAGER = "isManager"; // 我模块管理者红点判断

    public final static String IS_SHOW_SYSTEM_NEWS = "isShowSystemNews"; // 用户设置系统消息红点开关
    public final static int HOT_KEY_LINE = 1;

    /**
     * 是否开启测试时间
     */
    public static boolean openTestTine = false;

    /*男生*/
    public final static String IS_BOY_DEFAULT_SELECTED = "1";
    /*女生*/
    public final static String IS_GIRL_DEFAULT_SELECTED = "2";
    /*卡通漫画*/
    public final static String IS_CARTOON_DEFAULT_SELECTED = "3";

    /**
     * 任务id
     * 1邀请好友 2好友充值 3绑定手机 4分享 5阅读 6应用市场评论
     */
    public final static int TASK_ID_INVITE_FRIEND = 1; // 邀请好友
    /**
     * Task ids follow the numbering in the comment above, from 1 (inviting friends) to 6 (an
     * app-market review).
     */
    public final static int TASK_ID_FRIEND_CHARGE = 2; // 好友充值
    public final static int TASK_ID_BIND_PHONE = 3; // 绑定手机
    public final static int TASK_ID_SHARE_BOOK = 4; // 分享
    public final static int TASK_ID_CHARGE = 4; // 充值
    public final static int TASK_ID_READ_TIME = 5; // 阅读时间
    public final static int TASK_ID_APP_COMMENT = 6; // 应用市场评论


}
