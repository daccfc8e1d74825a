/*
 * Message object with one flag telling its receiver whether to reload; false unless set.
 */
package com.dorvonor.cdzp.bean;

public class RefreshEvent {
    //是否需要刷新
    public boolean refresh;
}
