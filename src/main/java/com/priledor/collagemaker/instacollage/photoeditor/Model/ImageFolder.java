package com.priledor.collagemaker.instacollage.photoeditor.Model;

/**
 * A folder on the device that holds images, with the number of images the media store lists in it.
 */
public class ImageFolder {
    private final String path;
    private final String folderName;
    private int numberOfPics;

    public ImageFolder(String path, String folderName) {
        this.path = path;
        this.folderName = folderName;
    }

    public String getPath() {
        return path;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getNumberOfPics() {
        return numberOfPics;
    }

    public void addPic() {
        numberOfPics++;
    }
}
