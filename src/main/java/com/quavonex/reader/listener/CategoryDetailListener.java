package com.quavonex.reader.listener;

/**
 * Tap on a category item: opens its book list, or reports an item that cannot be opened.
 */
public interface CategoryDetailListener {

    void onCategoryDetail(String typename, String name);

    void onCategoryError();
}
