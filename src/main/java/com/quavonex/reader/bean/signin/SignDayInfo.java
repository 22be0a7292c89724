package com.quavonex.reader.bean.signin;

import com.quavonex.reader.bean.login.SignBean;

/**
 * 已签到的一天(year、month、day)，即SignBean
 */
public class SignDayInfo extends SignBean {
}
