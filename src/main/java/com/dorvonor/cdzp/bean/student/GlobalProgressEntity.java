/*
 * Node in a tree of functions: each entry names a function type and function, carries a progress
 * text, a disabled flag with its tip and the last sign-in, and may hold child entries of the same
 * class in funcList. It also carries searchList, dataTypeList and option. It implements
 * Serializable so the whole tree can be written with Java serialization.
 */
package com.dorvonor.cdzp.bean.student;

import java.io.Serializable;
import java.util.List;

/**
 * 全科目
 */

public class GlobalProgressEntity implements Serializable {
    /**
     * Fixed at 1L; changing it makes previously serialized data fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String funcTypeId;
    private String funcTypeName;
    private String funcFlow;
    private  String funcName ;
    private String progress ;
    private List<SearchList> searchList ;
    /**
     * Children of the same type, so walk the tree recursively; a node whose list was never set
     * returns null here.
     */
    private List<GlobalProgressEntity> funcList ;
    private List<DataTypeEntity> dataTypeList ;
    /**
     * Defaults to false, so an entry is enabled unless the source or setDisabled says otherwise.
     */
    private boolean disabled = false ;
    /**
     * Serialization writes every non-null object referenced here and in the lists. SearchList,
     * DataTypeEntity and Option must therefore be Serializable, or writing throws
     * NotSerializableException.
     */
    private Option option;
    private String disabledTip;

    private String lastSignin;

    public String getLastSignin() {
        return lastSignin;
    }

    public void setLastSignin(String lastSignin) {
        this.lastSignin = lastSignin;
    }

    public String getDisabledTip() {
        return disabledTip;
    }

    public void setDisabledTip(String disabledTip) {
        this.disabledTip = disabledTip;
    }

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public List<SearchList> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchList> searchList) {
        this.searchList = searchList;
    }

    public List<GlobalProgressEntity> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<GlobalProgressEntity> funcList) {
        this.funcList = funcList;
    }

    public List<DataTypeEntity> getDataTypeList() {
        return dataTypeList;
    }

    public void setDataTypeList(List<DataTypeEntity> dataTypeList) {
        this.dataTypeList = dataTypeList;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getFuncTypeId() {
        return funcTypeId;
    }

    public void setFuncTypeId(String funcTypeId) {
        this.funcTypeId = funcTypeId;
    }

    public String getFuncTypeName() {
        return funcTypeName;
    }

    public void setFuncTypeName(String funcTypeName) {
        this.funcTypeName = funcTypeName;
    }

    public String getFuncFlow() {
        return funcFlow;
    }

    public void setFuncFlow(String funcFlow) {
        this.funcFlow = funcFlow;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
