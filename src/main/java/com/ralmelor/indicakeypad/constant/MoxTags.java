/*
 * Holds five static string tag values in one class, and none of them is final.
 */
package com.ralmelor.indicakeypad.constant;

public class MoxTags {
    public static String TAG_SHOP="shop_tag";
    public static String TAG_ITEM_LIST="deals";
    public static String TAG_CART_ITEM="partner";
    public static String TAG_WHOLE_TEXT="whole_text";
    public static String TAG_NOTIFICATION="tag_notification";
}
