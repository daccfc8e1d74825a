/*
 * Pairs a title with an int image value for one module entry, both set in the constructor.
 */
package com.dorvonor.cdzp.bean;

public class StudentModuleEntity{

    public StudentModuleEntity(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String title;
    public int img;
}
