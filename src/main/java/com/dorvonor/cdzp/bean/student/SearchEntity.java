package com.dorvonor.cdzp.bean.student;

/**
 * One search filter of a data list: type is "text" (a typed search) or "tab" (a fixed choice).
 */
public class SearchEntity {
    private String key;
    private String value;
    /**
     * Kept as the raw string; a value other than "text" or "tab" passes through unchanged.
     */
    private String type;
    private String name;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
