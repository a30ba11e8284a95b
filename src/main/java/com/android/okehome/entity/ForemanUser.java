package com.android.okehome.entity;

public class ForemanUser extends DesingUser {
}
