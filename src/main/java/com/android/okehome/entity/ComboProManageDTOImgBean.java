package com.android.okehome.entity;

public class ComboProManageDTOImgBean extends ComboProManageDTOBean {
}
