package com.quavonex.reader.managa.utils;

/**
 * 快速点击的逻辑类
 */
public class FastClick {
    private static long lastClickTime = 0;

    public static boolean isClickValid() {
        long time = System.currentTimeMillis();
        boolean isValid = time - lastClickTime > 400;    
        if(isValid)
            lastClickTime = time;    
        return isValid;
    }
}
