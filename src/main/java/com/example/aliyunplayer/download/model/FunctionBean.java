/*
 * Stores a function entry in the xUtils table "downM": an addId, a level and a function name, with
 * a separate integer row id as the primary key. The row id is never set by either constructor and
 * has no accessor, so code can neither read nor change it through this class.
 */
package com.example.aliyunplayer.download.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "downM")
public class FunctionBean {
    public FunctionBean() {

    }

    public FunctionBean(int addID, int level, String functionName) {
        this.addId = addID;
        this.level = level;
        this.functionName = functionName;
    }

    /**
     * Primary key column "id"; stays 0 in every bean built here.
     */
    @Column(name = "id", isId = true)
    private int rowId;

    @Column(name = "addID")
    private int addId;
    @Column(name = "level")
    private int level;
    @Column(name = "functionName")
    private String functionName;

    public int getAddId() {
        return addId;
    }

    public void setAddId(int addId) {
        this.addId = addId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public String toString() {
        // The text is labelled "MidelBean" and puts the integer addId in quotes like a string, so
        // log searches must use that label.
        return "MidelBean{" +
                "addID='" + addId + '\'' +
                ", level=" + level +
                ", functionName='" + functionName + '\'' +
                '}';
    }
}
