package com.android.okehome.entity;

public class MoreArticleEntity extends HortArticleEntity {
}
