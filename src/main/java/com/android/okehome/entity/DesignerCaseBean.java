package com.android.okehome.entity;

import java.util.List;

public class DesignerCaseBean {

    private OrderBean order;
    private String cityName;
    private PlanDesignBean planDesign;
    private String besurl;
    private ExecutionDesignBean executionDesign;
    private RenderingDesign renderingDesign;
    private String renderingurl;

    public OrderBean getOrder() {
        return order;
    }

    public String getCityName() {
        return cityName;
    }

    public PlanDesignBean getPlanDesign() {
        return planDesign;
    }

    public String getBesurl() {
        return besurl;
    }

    public ExecutionDesignBean getExecutionDesign() {
        return executionDesign;
    }

    public RenderingDesign getRenderingDesign() {
        return renderingDesign;
    }

    public String getRenderingurl() {
        return renderingurl;
    }

    public static class OrderBean extends com.android.okehome.entity.OrderBean {
    }

    public static class PlanDesignBean {

        private int confirmFlag;
        private List<PhotosBean> photos;

        public int getConfirmFlag() {
            return confirmFlag;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public static class PhotosBean extends ImageBean {
        }
    }

    public static class ExecutionDesignBean extends PlanDesignBean {
    }

    public static class RenderingDesign extends PlanDesignBean {
    }
}
