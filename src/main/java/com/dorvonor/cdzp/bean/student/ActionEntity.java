/*
 * Action block of a form response: del and save are private with accessors, while upload is a
 * public field with no accessor.
 */
package com.dorvonor.cdzp.bean.student;

public class ActionEntity {
    private String del ;
    private String save ;
    public String upload ;

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getSave() {
        return save;
    }

    public void setSave(String save) {
        this.save = save;
    }
}
