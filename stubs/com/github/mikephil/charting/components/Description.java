// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (not the
// library; it is served by no registry here), written for this project with only the members the
// app calls. The text a chart draws in its bottom right corner; an empty text draws nothing.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
