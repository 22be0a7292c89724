/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.quavonex.reader.bean;

public class CommunitySearchResultBean {

}
