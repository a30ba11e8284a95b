/*
 * Serializable holder grouping three user objects, each with a plain getter and setter and each
 * null until set.
 */
package com.android.okehome.entity;

import java.io.Serializable;

public class ProNumBean implements Serializable {


    private DesingUser desingUser;
    private ForemanUser foremanUser;
    private ProjectUser projectUser;

    public DesingUser getDesingUser() {
        return desingUser;
    }

    public void setDesingUser(DesingUser desingUser) {
        this.desingUser = desingUser;
    }

    public ForemanUser getForemanUser() {
        return foremanUser;
    }

    public void setForemanUser(ForemanUser foremanUser) {
        this.foremanUser = foremanUser;
    }

    public ProjectUser getProjectUser() {
        return projectUser;
    }

    public void setProjectUser(ProjectUser projectUser) {
        this.projectUser = projectUser;
    }


    /**
     * Builds the text from each field's own toString, and a null field prints as null instead of
     * throwing; with nothing set it gives ProNumBean{desingUser=null, foremanUser=null,
     * projectUser=null}.
     */
    @Override
    public String toString() {
        return "ProNumBean{" +
                "desingUser=" + desingUser +
                ", foremanUser=" + foremanUser +
                ", projectUser=" + projectUser +
                '}';
    }

}
