/*
 * Serializable holder pairing a level number with two name strings, functionName and
 * functionEName, with a getter and setter for each.
 */
package com.example.Bean;

import java.io.Serializable;

public class LevelBean implements Serializable{
    private int level;
    private String functionName;
    private String functionEName;

    /**
     * Leaves level 0 and both names null until the setters run.
     */
    public LevelBean() {
    }

    public LevelBean(int level, String functionName, String functionEName) {
        this.level = level;
        this.functionName = functionName;
        this.functionEName = functionEName;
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

    public String getFunctionEName() {
        return functionEName;
    }

    public void setFunctionEName(String functionEName) {
        this.functionEName = functionEName;
    }

    /**
     * Both names are wrapped in single quotes; a null name prints as null.
     */
    @Override
    public String toString() {
        return "LevelBean{" +
                "level=" + level +
                ", functionName='" + functionName + '\'' +
                ", functionEName='" + functionEName + '\'' +
                '}';
    }
}
