package com.android.okehome.entity;

public class ContractBean {
}
