/*
 * Lays out collage pieces as child PieceViews and sends each touch to dragging, border moving or
 * piece gestures. setCollageViewDataSet turns each border-point array into a PathPiece, and
 * initPieces gives every piece a PieceView and an image from collageImageList. onMeasure and
 * onLayout size and place each child from its piece's outside rect, scaled by sizeScale and
 * centered. Each touch goes first to the DragController, then to the LayoutChangeController, then
 * to the piece under the finger and the gesture detector. The piece, image and filter lists are
 * static, so every instance shares them.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Filter.TattooFilter;
import com.priledor.collagemaker.instacollage.photoeditor.Fragment.FilterFragment;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageImage;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.CollageViewMotionListener;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.OnPhotoSwapListener;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.PieceData;
import com.priledor.collagemaker.instacollage.photoeditor.utils.CollageUtil;
import com.priledor.collagemaker.instacollage.photoeditor.utils.STImageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CollageLayout extends ViewGroup{

    /**
     * Static and therefore shared by every CollageLayout. It is cleared and refilled by
     * setCollageViewDataSet, and it holds the children in the same order as mPieceDatas.
     */
    public static ArrayList<PieceView> mPieceView = new ArrayList<>();

    /**
     * The piece picked by the last ACTION_DOWN hit test, or by a swap request. startDrag, mirror,
     * flip and the tap handler act on it, and it may be null.
     */
    public PieceView currHandleView;
    public String currHandlePath;
    private Rect[] borderRects;
    public LayoutChangeController layoutChangeController;
    public Context mContext;
    /**
     * Shared image list that initPieces assigns to pieces and that filter and replacePhoto look up
     * by image path.
     */
    public static List<CollageImage> collageImageList = new ArrayList<>();
    public static List<Bitmap> mFilterBitmaps = new ArrayList<>();
    /** The source path of each of mFilterBitmaps, at the same index. */
    public static List<String> mFilterPaths = new ArrayList<>();
    /**
     * Static scratch slot. filter overwrites it with each image it examines, so afterwards it
     * holds the last image examined.
     */
    public static Bitmap imageBMP ;
    public static Grid_Edit_Activity activity1;

    public Boolean isFirstFilter = true;

    /**
     * One entry per piece of the current data set. Child i, borderRects[i] and mPieceDatas.get(i)
     * all refer to the same piece.
     */
    ArrayList<PieceData> mPieceDatas = new ArrayList<>();
    private DragController mDragController;
    public CollageViewMotionListener collageViewMotionListener;

    private boolean changeLayoutMode = true;

    /**
     * Each border change triggers a relayout so the children follow the moved lines. The motion
     * listener is told only once per gesture, on ACTION_DOWN.
     */
    private LayoutChangeController.LayoutChangeListener layoutChangeListener = new LayoutChangeController.LayoutChangeListener() {

        @Override
        public void onLayoutChange(MotionEvent e) {

            requestLayout();

            if(e.getAction() == MotionEvent.ACTION_DOWN){

                collageViewMotionListener.onLayoutChange();
            }
        }
    };

    private float mTouchX;
    private float mTouchY;

    private int mScale = 0;
    private GestureDetector gestureDetector;

    /**
     * When a piece asks to swap, it becomes the current view and a drag starts from the last
     * touch-down point.
     */
    private OnPhotoSwapListener onPhotoSwapListener = new OnPhotoSwapListener() {

        @Override
        public void onSwap(PieceView pieceView) {

            currHandleView = pieceView;
            startDrag();
        }
    };

    private List<Bitmap> photoBMPs = new ArrayList<>();

    private String photoPathArr[] = new String[]{"/sdcard/AppTest/collage/test.jpg" ,  "/sdcard/AppTest/collage/test1.jpg" , "/sdcard/AppTest/collage/test2.jpg"
            , "/sdcard/AppTest/collage/test3.jpg" , "/sdcard/AppTest/collage/test4.jpg" , "/sdcard/AppTest/collage/test5.jpg" , "/sdcard/AppTest/collage/test5.jpg"};

    private List<String> photoPaths = new ArrayList<>();

    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener(){

        // A long press lifts the current piece into a drag.
        public void onLongPress(MotionEvent e) {

            super.onLongPress(e);
            startDrag();
        }

        // A tap leaves the border only on the touched piece. When a listener is set, the tap also
        // resets isFirstFilter and records the touched piece's source path.
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            for (PieceView pieceView : mPieceView) {
                pieceView.dismissBound();
            }
            if (currHandleView != null) {
                currHandleView.showBound();
            }
            if (collageViewMotionListener != null) {
                collageViewMotionListener.onPieceClick();
                isFirstFilter = true;

                if (currHandleView != null) {
                    currHandlePath = currHandleView.getPieceData().getSrcPhotoPath();
                }
            }

            return super.onSingleTapConfirmed(motionEvent);
        }
    };



    public CollageLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CollageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CollageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CollageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The detector created here receives the events that onTouchEvent forwards after dragging and
     * border moving have declined them.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        gestureDetector = new GestureDetector(context, simpleOnGestureListener);
    }

    /**
     * A null data set leaves everything as it is. Otherwise, all pieces, views and drop targets
     * are rebuilt from the border points.
     */
    public void setCollageViewDataSet(CollageViewDataSet viewDataSet) {
        if (viewDataSet == null) {
            return;
        }

        // With mScale reset, the next setScale call with any non-zero value is applied to the new
        // pieces.
        mScale = 0;

        mPieceDatas.clear();
        mPieceView.clear();
        mDragController.clearTarget();
        removeAllViews();

        // Each PointF array outlines one piece, so the number of arrays sets the number of pieces
        // and children.
        for (PointF[] piece : viewDataSet.getBorderPoints()) {
            mPieceDatas.add(new PathPiece(piece, null));
        }

        initPieces(getContext());

        layoutChangeController = new LayoutChangeController(viewDataSet);
        layoutChangeController.setLayoutChangeListener(layoutChangeListener);
        // The size is read inside a posted Runnable, not during this call, so getWidth and
        // getHeight are taken after the current message has been handled. That later call also
        // passes the move-line area width from the dimension resource.
        post(new Runnable() {

            @Override
            public void run() {

                layoutChangeController.setSize(getWidth(), getHeight(),
                        getResources().getDimensionPixelSize(R.dimen.new_collage_move_line_area_width));
            }
        });
    }

    @Deprecated
    public void setPhotos(List<String> photos) {
        this.photoPaths = photos;
    }

    /**
     * Clears the shared static list and refills it with getCopy of each given image, keeping their
     * order.
     */
    public void setCollageImageList(List<CollageImage> newCollageImageList){

        collageImageList.clear();
        for (CollageImage image : newCollageImageList) {
            collageImageList.add(image.getCopy());
        }
    }


    @Deprecated
    public void setPhotoBitmaps(List<Bitmap> photoBMPs) {

        this.photoBMPs = photoBMPs;
    }

    public void setCollageViewMotionListener(CollageViewMotionListener collageViewMotionListener){

        this.collageViewMotionListener = collageViewMotionListener;
    }


    /**
     * Acts only on the current piece; with none selected, it does nothing. flip works the same
     * way.
     */
    public void mirror(){

        if(currHandleView != null) {

            currHandleView.mirror();
        }
    }

    public void flip(){

        if(currHandleView != null) {

            currHandleView.flip();
        }
    }


    /**
     * Works only for a Grid_Edit_Activity. When isOpen is false, each piece goes back to the photo
     * its source path names: its bitmap in FilterFragment.save if a filter was saved for that path,
     * otherwise the stored bitmap. When isOpen is true, each piece is matched to its image by
     * source path; position 0 keeps the unfiltered bitmap.
     */
    public void filter(boolean isOpen, TattooFilter tattooFilter , int position , Activity activity){

        // In any other activity this method does nothing.
        if(activity instanceof Grid_Edit_Activity) {
            if (isOpen == false) {
                for (int i = 0; i < mPieceView.size(); i++) {
                    String path = mPieceView.get(i).getPieceData().getSrcPhotoPath();
                    int saved = FilterFragment.savePaths.indexOf(path);
                    // The loop does not break, so if several images share the path, the last match
                    // sets the bitmap.
                    for (CollageImage image : collageImageList) {
                        if (image.getImagePath().equals(path)) {
                            mPieceView.get(i).setImageBitmap(saved < 0 ? image.getImageBMP() : FilterFragment.save.get(saved));
                        }
                    }
                }

            } else {

                // Filled in piece order, one entry per piece whose image produced a bitmap, and
                // then read back by the piece's path; a piece without one keeps its bitmap.
                mFilterBitmaps.clear();
                mFilterPaths.clear();
                for (int i = 0; i < mPieceView.size(); i++) {
                    String showSrcPhotoPath = mPieceView.get(i).getPieceData().getSrcPhotoPath();
                    for (int k = 0; k < collageImageList.size(); k++) {
                        CollageImage image = collageImageList.get(k);
                        String imagePath = image.getImagePath();
                        // A null bitmap adds no entry, so that piece keeps the bitmap it already
                        // shows.
                        imageBMP = image.getImageBMP();

                        if (showSrcPhotoPath.equals(imagePath)) {

                            try {
                                if (imageBMP != null) {

                                    // Position 0 means no filter and reuses the stored bitmap. Any
                                    // other position needs a non-null tattooFilter; without one
                                    // nothing is added for that piece.
                                    if (position != 0) {

                                        if (tattooFilter != null) {

                                            mFilterBitmaps.add(tattooFilter.filterBitmap(mContext, imageBMP));
                                            mFilterPaths.add(imagePath);
                                        }
                                    } else {

                                        mFilterBitmaps.add(imageBMP);
                                        mFilterPaths.add(imagePath);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only the first image whose path matches is used for each piece.
                            break;
                        }
                    }
                }

                for (int i = 0; i < mPieceView.size(); i++) {

                    // indexOf returns the first entry for a path. For example, if one photo fills
                    // four pieces, the four pieces share a path and all show
                    // mFilterBitmaps.get(0).
                    int k = mFilterPaths.indexOf(mPieceView.get(i).getPieceData().getSrcPhotoPath());
                    if (k >= 0) mPieceView.get(i).setImageBitmap(mFilterBitmaps.get(k));
                }
            }
        }
    }

    /**
     * Changes only the selected piece's bitmap. Its source path stays the same, so a later filter
     * call, which looks images up by path, uses the old image again.
     */
    public void replacePhoto(Bitmap bitmap) {

        PieceView selectedView = getSelectedView();
        if (selectedView == null) {
            return;
        }

        selectedView.changeImageBitmap(bitmap);
    }

    /**
     * Does nothing unless a piece reports isSelected.
     */
    public void replacePhoto(String path) {

        PieceView selectedView = getSelectedView();
        if (selectedView == null) {

            return;
        }

        PieceData pieceData = selectedView.getPieceData();
        String target = pieceData.getSrcPhotoPath();
        CollageImage targetImage = null;
        int index = 0;

        // Without a break, the last image whose path matches wins, and index stays 0 when none
        // matches. In that case the remove call below finds nothing to remove, and the new image
        // is inserted at the front.
        for (int i = 0; i < collageImageList.size(); i++) {
            CollageImage image = collageImageList.get(i);
            if (image.getImagePath().equals(target)) {
                targetImage = image;
                index = i;
            }
        }

        collageImageList.remove(targetImage);
        // The file is decoded through STImageUtils with 720 by 720 as the requested size. The new
        // entry takes the old one's index, and the piece's path is updated afterwards, so later
        // path lookups find the new image.
        CollageImage newImage = new CollageImage(path, STImageUtils.decodeSampledBitmapFromFile(path, 720, 720));
        collageImageList.add(index, newImage);
        selectedView.changeImageBitmap(newImage.getImageBMP());
        pieceData.setSrcPhotoPath(path);


    }


    /**
     * When no piece reports isSelected, shows the border of the piece whose top-left corner is at
     * 0,0, if one exists.
     */
    public void ensureExistSelectedView() {

        if (getSelectedView() == null) {

            PieceView firstView = getFirstView();
            if (firstView != null) {

                firstView.showBound();
            }
        }
    }

    public void dismissSelectBorder() {


        for (PieceView pieceView : mPieceView) {

            pieceView.dismissBound();
        }
    }

    /**
     * Records every touch-down point before the event is dispatched. startDrag uses this point as
     * the floating image's starting position.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {

            mTouchX = ev.getX();
            mTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Snaps the edges of all rects to shared values so that neighbouring pieces meet without 1 or
     * 2 pixel gaps.
     */
    private void mergeNearPoint(Rect[] rects) {

        HashSet<Integer> pointSets = new HashSet<>();
        for (Rect rect : rects) {

            rect.left = mergeNearPoint(pointSets, rect.left);
            rect.top = mergeNearPoint(pointSets, rect.top);
            rect.right = mergeNearPoint(pointSets, rect.right);
            rect.bottom = mergeNearPoint(pointSets, rect.bottom);
        }
    }

    /**
     * Returns the first stored value that lies 1 or 2 pixels from point, in set iteration order.
     * If none does, stores point and returns it unchanged. For example, with 300 stored, 302
     * becomes 300, while 303 is kept and stored.
     */
    private int mergeNearPoint(HashSet<Integer> pointSets, int point) {

        for (Integer p : pointSets) {

            int distance = Math.abs(p - point);
            if (distance > 0 && distance < 3) {
                return p;
            }
        }
        pointSets.add(point);
        return point;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e("CollageLayout", "onMeasurev");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // The outside rect of each piece's source points is treated as fractions of the content
        // size. For example, left 0.5 on 1000 pixels of content gives 500.
        borderRects = new Rect[mPieceDatas.size()];
        for (int i = 0; i < mPieceDatas.size(); i++) {
            RectF rectF = CollageUtil.getOutsideRect(mPieceDatas.get(i).getShapePointsSource());
            borderRects[i] = new Rect(Math.round(width * rectF.left), Math.round(height * rectF.top),
                    Math.round(width * rectF.right), Math.round(height * rectF.bottom));
        }

        // Snapping happens before children are measured, so the measured sizes match the positions
        // onLayout uses.
        mergeNearPoint(borderRects);

        int count = getChildCount();
        for (int j = 0; j < count; j++) {
            View view = getChildAt(j);
            // The index pairs child j with borderRects[j], so there must be no more children than
            // pieces.
            Rect rect = borderRects[j];
            // Each child is measured exactly at its rect size times sizeScale. A rect 400 pixels
            // wide at scale 0.5 gives 200.
            view.measure(MeasureSpec.makeMeasureSpec(Math.round(rect.width() * sizeScale),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.round(rect.height() * sizeScale),
                    MeasureSpec.EXACTLY));

        }
    }

    /**
     * Content scale from setSize, always between 0 and 1. Both onMeasure and onLayout apply it.
     */
    private float sizeScale = 1;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        Log.e("CollageLayout", "onLayoutonLayout");
        int paddingStart = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        contentWidth = Math.round(contentWidth * sizeScale);
        contentHeight = Math.round(contentHeight * sizeScale);

        // Centers the scaled content. For example, 1000 pixels of content with no padding at scale
        // 0.8 gives content 800 and offset 100, so a rect left of 500 is placed at 100 + 400 =
        // 500.
        paddingStart = Math.round((getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f + paddingStart);
        paddingTop = Math.round((getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - contentHeight) / 2f + paddingTop);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {

            Rect r1 = borderRects[i];

            View view = getChildAt(i);

            int left = Math.round(paddingStart + r1.left * sizeScale);
            int top = Math.round(paddingTop + r1.top * sizeScale);
            int right = Math.round(paddingStart + r1.right * sizeScale);
            int bottom = Math.round(paddingTop + r1.bottom * sizeScale);

            view.layout(left, top, right, bottom);

            // Each piece's shape is built for the scaled content size and then given the child's
            // final bounds.
            mPieceDatas.get(i).buildShape(contentWidth, contentHeight);
            mPieceDatas.get(i).getRect(left, top, right, bottom);
        }

        // The controller exists only after setCollageViewDataSet has run. This call passes the
        // full view size.
        if (layoutChangeController != null) {

            layoutChangeController.setSize(getWidth(), getHeight());
        }

    }

    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);
    }

    /**
     * All touches stop here, so children never get events directly. The current piece receives
     * them only by forwarding from onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return true;
    }


    /**
     * Needs both a drag controller and a current piece. beginDrag ignores the request if a drag is
     * already running.
     */
    public void startDrag() {

        if (mDragController != null && currHandleView != null) {

            currHandleView.showShadowCover();
            // The floating copy starts at the last touch-down point and has the piece's measured
            // size.
            mDragController.beginDrag(currHandleView.getImageBitmap(), mTouchX, mTouchY, currHandleView.getMeasuredWidth(), currHandleView.getMeasuredHeight());
            currHandleView.correctPhotoPosition();

        }
    }

    /**
     * Returns the first piece in list order that reports the point as inside it, or null.
     */
    private PieceView getHandleView(MotionEvent event) {

        for (PieceView view : mPieceView) {

            if (view.isOnTarget(event.getX(), event.getY())) {
                return view;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event != null) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (collageViewMotionListener != null) {
                    collageViewMotionListener.onViewTouch();
                }
                Log.e("onTouchEvent", "onTouchEvent=="+event.getX()+"==="+event.getY());
            }

            // While a drag is running, the DragController takes every event and nothing below this
            // runs.
            if (mDragController != null && !mDragController.onTouchEvent(event)) {

                // Next, the border controller may take the event to move a dividing line. It must
                // exist, so setCollageViewDataSet has to have run before touches arrive.
                if (!layoutChangeController.onTouch(event)) {

                    // The drop source is picked at touch-down, so confirmTarget swaps with the
                    // piece where the gesture started.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        currHandleView = getHandleView(event);
                        mDragController.setDropingTarget(currHandleView);
                    }
                    if (currHandleView != null) {
                        currHandleView.onTouchEvent(event);
                    }

                    // The detector sees the same events after the piece does, so a long press or
                    // tap acts on the piece picked above.
                    gestureDetector.onTouchEvent(event);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mDragController != null) {
                            mDragController.endDrag();
                        }
                    }
                }
            }
        }
        // Always returns true, so this view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * Builds one PieceView per PathPiece. Pieces get images in turn by index, so if there are
     * fewer images than pieces, the images are reused.
     */
    private void initPieces(Context context) {

        if (collageImageList != null) {
            // A single image is copied once per piece, so every piece gets its own list entry with
            // the same path.
            if(collageImageList.size() == 1) {

                CollageImage singleImage = collageImageList.get(0);
                collageImageList.clear();

                for (PieceData data : mPieceDatas) {

                    collageImageList.add(singleImage.getCopy());
                }
            }

            if (collageImageList.size() != 0) {

                int pieceCount = mPieceDatas.size();

                for (int i = 0; i < pieceCount; i++) {
                    PieceView pieceView = new PieceView(getContext());
                    // With 3 images and 5 pieces, pieces 3 and 4 get images 0 and 1.
                    CollageImage image = collageImageList.get(i % collageImageList.size());
                    pieceView.setImageBitmap(image.getImageBMP());
                    mPieceDatas.get(i).setSrcPhotoPath(image.getImagePath());
                    pieceView.setPieceData(mPieceDatas.get(i));
                    pieceView.setOnPhotoSwapListener(onPhotoSwapListener);

                    Log.e("CollageLayout","pieceView");

                    addView(pieceView);
                    mPieceView.add(pieceView);
                }
            }

            // Every piece becomes a drop target for swapping. With an empty image list there are
            // no pieces and none are added.
            for (PieceView pieceView : mPieceView) {

                mDragController.addTarget(pieceView);
            }
        }

    }


    public void setDragController(DragController dragController) {

        mDragController = dragController;

    }

    /**
     * A value equal to the stored scale is ignored. Otherwise, each piece scales its rect shape
     * and every child is redrawn.
     */
    public void setScale(int scale) {

        if (mScale != scale) {


            setPieceScale(scale);
            invalidateAllChildren();
            mScale = scale;
        }
    }

    /**
     * Values outside 0 to 1 are ignored. A change triggers a new layout that shrinks the content
     * and centers it.
     */
    public void setSize(float scale) {

        if (scale > 1 || scale < 0) {

            return;
        }

        if (sizeScale != scale) {

            sizeScale = scale;
            requestLayout();
        }
    }

    private void invalidateAllChildren() {

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.invalidate();
        }
    }

    /**
     * Passes the corner value to every piece's data and redraws the children so the new shape
     * shows.
     */
    public void setCorner(float corner) {


        for (PieceData data : mPieceDatas) {

            data.setCorner(corner);
            invalidateAllChildren();
        }
    }


    private void setPieceScale(int scale) {

        for (PieceData data : mPieceDatas) {
            data.scaleRectShape(scale);
        }

    }

    private void setPieceScale2(float scale, PieceData pieceData) {

        float minPieceWidth = Float.MAX_VALUE;
        float minPieceHeight = Float.MAX_VALUE;


        for (int i = 0; i < mPieceDatas.size(); i++) {

            RectF rectF = CollageUtil.getOutsideRect(mPieceDatas.get(i).getShapePointsSource());
            if (rectF.width() < minPieceWidth) {

                minPieceWidth = rectF.width();
            }

            if (rectF.height() < minPieceHeight) {

                minPieceHeight = rectF.height();
            }
        }

        RectF rectF = CollageUtil.getOutsideRect(pieceData.getShapePointsSource());

        float xScale = minPieceWidth / rectF.width();
        float yScale = minPieceHeight / rectF.height();


        pieceData.setScale(1 - (1 - scale) * xScale, 1 - (1 - scale) * yScale);

    }

    /**
     * Returns the first piece in list order that reports isSelected, or null.
     */
    private PieceView getSelectedView() {

        for (PieceView pieceView : mPieceView) {

            if (pieceView.isSelected()) {

                return pieceView;
            }
        }
        return null;
    }

    private PieceView getFirstView() {

        for (PieceView pieceView : mPieceView) {

            if (pieceView.getTop() + pieceView.getLeft() == 0) {

                return pieceView;
            }
        }
        return null;
    }

}
