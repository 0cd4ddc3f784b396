/*
 * Holds the three level names that the page sent for one test, as plain mutable text. Unlike the
 * reply beans it has setters, so code can fill it one field at a time.
 */
package com.example.Bean.httpbean;

/**
 * The level names that the page sent for one test (AllTestID and childTableID).
 */
public class TestIDS {
    private String levelOne;
    private String levelTwo;
    private String levelThree;

    public String getLevelOne() {
        return levelOne;
    }

    public void setLevelOne(String levelOne) {
        this.levelOne = levelOne;
    }

    public String getLevelTwo() {
        return levelTwo;
    }

    public void setLevelTwo(String levelTwo) {
        this.levelTwo = levelTwo;
    }

    public String getLevelThree() {
        return levelThree;
    }

    public void setLevelThree(String levelThree) {
        this.levelThree = levelThree;
    }
}
