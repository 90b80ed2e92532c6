package com.dalsalia.protostar.bean;

/**
 * An entry of the alphabetical list in SortAdapter: the name shown and the letters it sorts under,
 * whose first character is its section.
 */
public class SortModel {

    private String name;
    private String letters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetters() {
        return letters;
    }
}
