package com.android.okehome.entity;

import java.util.List;

/**
 * Keeps WalletBean entries in two separate lists, list and data; each stays null until its setter
 * is called.
 */
public class Wallet {

    private String name;
    private List<WalletBean> list;
    private List<WalletBean> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WalletBean> getList() {
        return list;
    }

    public void setList(List<WalletBean> list) {
        this.list = list;
    }

    public List<WalletBean> getData() {
        return data;
    }

    public void setData(List<WalletBean> data) {
        this.data = data;
    }
}
