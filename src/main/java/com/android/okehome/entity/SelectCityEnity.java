package com.android.okehome.entity;

import java.util.List;

/**
 * Tree node: children holds nested entries of the same type and is null unless written.
 */
public class SelectCityEnity {

    private int id;
    private String name;
    private String showName;
    private List<SelectCityEnity> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public List<SelectCityEnity> getChildren() {
        return children;
    }
}
