/*
 * Serializable holder that groups one node object with two lists of plan-type entries and a list
 * of strings, all supplied together through the constructor.
 */
package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 查询业主项目进度,节点和计划数据
 */

public class ProjectGuanliNdoeBean implements Serializable {

    private ProjectGuanliBean node;          //节点
    private List<ProjectGuanliPlanBean> plan;        //计划
    private List<ProjectGuanliPlanBean> accept;     //验收节点
    /**
     * A plain list of strings, unlike plan and accept, which hold ProjectGuanliPlanBean objects.
     */
    private List<String> nodeEvaluate;

    public List<String> getNodeEvaluate() {
        return nodeEvaluate;
    }

    public void setNodeEvaluate(List<String> nodeEvaluate) {
        this.nodeEvaluate = nodeEvaluate;
    }

    public ProjectGuanliBean getNode() {
        return node;
    }

    public void setNode(ProjectGuanliBean node) {
        this.node = node;
    }

    public List<ProjectGuanliPlanBean> getPlan() {
        return plan;
    }

    public void setPlan(List<ProjectGuanliPlanBean> plan) {
        this.plan = plan;
    }

    public List<ProjectGuanliPlanBean> getAccept() {
        return accept;
    }

    public void setAccept(List<ProjectGuanliPlanBean> accept) {
        this.accept = accept;
    }

    /**
     * Prints the lists through their own toString, so a null list shows as null.
     */
    @Override
    public String toString() {
        return "ProjectGuanliNdoeBean{" +
                "node=" + node +
                ", plan=" + plan +
                ", accept=" + accept +
                ", nodeEvaluate=" + nodeEvaluate +
                '}';
    }

    /**
     * This is the only constructor, so there is no no-argument form. It stores the given list
     * references without copying, so later changes to those lists show through the getters.
     */
    public ProjectGuanliNdoeBean(ProjectGuanliBean node, List<ProjectGuanliPlanBean> plan, List<ProjectGuanliPlanBean> accept,
                                 List<String> nodeEvaluate) {
        this.node = node;
        this.plan = plan;
        this.accept = accept;
        this.nodeEvaluate = nodeEvaluate;
    }
}
