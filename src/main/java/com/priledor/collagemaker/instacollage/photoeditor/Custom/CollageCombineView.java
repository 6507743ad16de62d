/*
 * Sets up the collage editor: initView inflates custom_view_collage into this frame, finds the
 * drag layer and the CollageLayout inside it, and creates one DragController for that drag layer.
 * It passes that controller to the CollageLayout, so a dragged piece's floating image is drawn on
 * the drag layer. getViewController returns the CollageLayout to callers.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.priledor.collagemaker.instacollage.photoeditor.R;

public class CollageCombineView extends FrameLayout {


    private CollageLayout mCollageLayout;
    DragLayer dragLayer;



    public CollageCombineView(Context context) {
        super(context);
        initView(context);
    }

    public CollageCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CollageCombineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }






    public CollageLayout getViewController(){


        return mCollageLayout;
    }



    /**
     * Writes the new width and height into the drag layer's current layout params and requests a
     * new layout. Only the drag layer is resized. The cast requires those params to be
     * FrameLayout.LayoutParams.
     */
    public void changeSize(int changeWidth,int changeHeight){

        FrameLayout.LayoutParams layoutParams = (LayoutParams) dragLayer.getLayoutParams();
        layoutParams.height = changeHeight;
        layoutParams.width = changeWidth;
        dragLayer.requestLayout();

    }


    /**
     * Every constructor calls this. The controller must be on the CollageLayout before any data
     * set reaches it, because setCollageViewDataSet calls clearTarget on it without a null check.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.custom_view_collage, this, true);
        dragLayer = findViewById(R.id.draglayer);
        DragController mDragController = new DragController(dragLayer);
        mCollageLayout = findViewById(R.id.collage);
        mCollageLayout.setDragController(mDragController);


    }

}
