package com.github.mikephil.charting.data;

/**
 * A value of a chart: x as float, y as double, and an object the entry carries (e.g. its label).
 */
public class DoubleEntry {

    private float x;
    private double y;
    private Object data;

    public DoubleEntry(float x, double y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
