package com.android.okehome.entity;

import java.io.Serializable;

public class NodeBean implements Serializable {
}
