/*
 * Serializable holder of five String values with plain getters and setters. Every value, including
 * any that holds a number, is kept as text and never converted here.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import java.io.Serializable;

public class OutEntity implements Serializable {
    private String chengji;
    private String jineng;
    private String defen;
    /**
     * kaoguan1 and kaoguan2 are separate slots with no link enforced between them, so either may
     * be set without the other.
     */
    private String kaoguan1;
    private String kaoguan2;

    public String getChengji() {
        return chengji;
    }

    public void setChengji(String chengji) {
        this.chengji = chengji;
    }

    public String getJineng() {
        return jineng;
    }

    public void setJineng(String jineng) {
        this.jineng = jineng;
    }

    public String getDefen() {
        return defen;
    }

    public void setDefen(String defen) {
        this.defen = defen;
    }

    public String getKaoguan1() {
        return kaoguan1;
    }

    public void setKaoguan1(String kaoguan1) {
        this.kaoguan1 = kaoguan1;
    }

    public String getKaoguan2() {
        return kaoguan2;
    }

    public void setKaoguan2(String kaoguan2) {
        this.kaoguan2 = kaoguan2;
    }

}
