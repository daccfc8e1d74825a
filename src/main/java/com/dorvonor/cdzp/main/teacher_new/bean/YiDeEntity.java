/*
 * Serializable holder of five String values with getters and setters. Nothing is parsed, and each
 * field is null until it is set.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import java.io.Serializable;

/**
 * 查看一次mini-cex详情的集合
 */
public class YiDeEntity implements Serializable {
   /**
    * These fields have no access modifier, so any class in this package can read or overwrite them
    * directly without going through the setters.
    */
   String lxvalues;
    String yivalues;
    String rjvalues;
    String tjvalues;
    String zsvalues;

    public String getZsvalues() {
        return zsvalues;
    }

    public void setZsvalues(String zsvalues) {
        this.zsvalues = zsvalues;
    }

    public String getLxvalues() {
        return lxvalues;
    }

    public void setLxvalues(String lxvalues) {
        this.lxvalues = lxvalues;
    }

    public String getYivalues() {
        return yivalues;
    }

    public void setYivalues(String yivalues) {
        this.yivalues = yivalues;
    }

    public String getRjvalues() {
        return rjvalues;
    }

    public void setRjvalues(String rjvalues) {
        this.rjvalues = rjvalues;
    }

    public String getTjvalues() {
        return tjvalues;
    }

    public void setTjvalues(String tjvalues) {
        this.tjvalues = tjvalues;
    }
}
