// Stand-in for ImagePicker's picked-image record, returned in the result list.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Compares by identity; the library's equals matches path and addTime.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public long addTime;
}
