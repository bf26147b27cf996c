/*
 * Mutable state for one level in a list: its number, running and complete flags, star count, sign,
 * type, score and progress. Fields are public and most also have accessors, so both forms read and
 * write the same value.
 */
package com.altenix.tespotensiakademik.model;

public class LevelModel {
    public int level;
    public boolean isRunning;
    public boolean isComplete;
    public int starNumber;
    public String sign;
    public String type;
    public int score;

    public int getStarNumber() {
        return starNumber;
    }

    public void setStarNumber(int starNumber) {
        this.starNumber = starNumber;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Package-private, unlike the other fields, so code outside this package must go through the
     * accessors.
     */
    int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * starNumber, type, score and progress keep their defaults of 0 or null until set.
     */
    public LevelModel(int level, boolean isRunning, boolean isComplete, String sign) {
        this.level = level;
        this.isRunning = isRunning;
        this.isComplete = isComplete;
        this.sign = sign;
    }
}
