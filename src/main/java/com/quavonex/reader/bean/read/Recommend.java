package com.quavonex.reader.bean.read;

import java.io.Serializable;

/**
 * 阅读页传入的书籍信息
 */
public class Recommend {

    public static class RecommendBooks implements Serializable {
        public String _id;
    }
}
