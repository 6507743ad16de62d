/*
 * Eagerly created singleton that holds cross-screen state. It keeps the template being shown, a
 * list of collage images and an untyped parameter object. The template and parameter start null
 * and the list starts empty. Getters return the stored references, so a caller that changes the
 * list changes the shared state, and setters replace the references outright.
 */
package com.priledor.collagemaker.instacollage.photoeditor.utils;

import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageImage;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;

import java.util.ArrayList;
import java.util.List;

// save the data in global
public class GlobalData {
    private static GlobalData globalData = new GlobalData();
    private CollageViewDataSet showTemplate;
    private List<CollageImage> collageImageList = new ArrayList<>();
    private Object paramObject;

    private GlobalData() {

    }

    public static GlobalData getInstance() {
        return globalData;
    }

    public CollageViewDataSet getShowTemplate() {
        return showTemplate;
    }

    public void setShowTemplate(CollageViewDataSet showTemplate) {
        this.showTemplate = showTemplate;
    }

    public List<CollageImage> getCollageImageList() {
        return collageImageList;
    }

    public void setCollageImageList(List<CollageImage> collageImageList) {
        this.collageImageList = collageImageList;
    }

    public Object getParamObject() {
        return paramObject;
    }

    public void setParamObject(Object paramObject) {
        this.paramObject = paramObject;
    }
}
