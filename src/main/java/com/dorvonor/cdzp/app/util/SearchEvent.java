package com.dorvonor.cdzp.app.util;

/**
 * 点击搜索按钮事件
 */

public class SearchEvent {
}
