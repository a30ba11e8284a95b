package com.android.okehome.entity;

import java.io.Serializable;

public class ComboProManageDTOBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
