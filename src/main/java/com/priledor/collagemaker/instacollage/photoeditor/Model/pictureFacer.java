package com.priledor.collagemaker.instacollage.photoeditor.Model;

/**
 * One picture on the device. The grids are rebuilt with new objects and find the selection with
 * contains(), so two entries for one path are equal.
 */
public class pictureFacer {
    private String picturName;
    private String picturePath;
    private String pictureSize;
    private boolean selected;

    public void setPicturName(String picturName) {
        this.picturName = picturName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof pictureFacer)) return false;
        String other = ((pictureFacer) o).picturePath;
        return picturePath == null ? other == null : picturePath.equals(other);
    }

    @Override
    public int hashCode() {
        return picturePath == null ? 0 : picturePath.hashCode();
    }
}
