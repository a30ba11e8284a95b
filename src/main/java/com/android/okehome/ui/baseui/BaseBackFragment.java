package com.android.okehome.ui.baseui;

/** 包含返回栈的Fragment */
public class BaseBackFragment extends BaseFragment {
}
