package com.android.okehome.entity;

public class GiftPackageBeam {

    private PreferentialBean preferential;

    public PreferentialBean getPreferential() {
        return preferential;
    }

    public static class PreferentialBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
