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

    public static class OrderBean {

        private String village;
        private int roomNum;
        private int parlourNum;
        private int toiletNum;
        private double area;
        private int decoType;

        public String getVillage() {
            return village;
        }

        public int getRoomNum() {
            return roomNum;
        }

        public int getParlourNum() {
            return parlourNum;
        }

        public int getToiletNum() {
            return toiletNum;
        }

        public double getArea() {
            return area;
        }

        public int getDecoType() {
            return decoType;
        }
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

        public static class PhotosBean {

            private String imgpath;

            public String getImgpath() {
                return imgpath;
            }
        }
    }

    public static class ExecutionDesignBean {

        private int confirmFlag;
        private List<PhotosBean> photos;

        public int getConfirmFlag() {
            return confirmFlag;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public static class PhotosBean {

            private String imgpath;

            public String getImgpath() {
                return imgpath;
            }
        }
    }

    public static class RenderingDesign {

        private int confirmFlag;
        private List<PhotosBean> photos;

        public int getConfirmFlag() {
            return confirmFlag;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public static class PhotosBean {

            private String imgpath;

            public String getImgpath() {
                return imgpath;
            }
        }
    }
}
