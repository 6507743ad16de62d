/*
 * Singleton message bus. Listeners are called in the order they were added, and a listener that
 * returns true from ding_dong consumes the message and stops delivery. Adding the same listener
 * twice makes it run twice. The instance is created lazily with a double-checked lock.
 */
package com.priledor.collagemaker.instacollage.photoeditor.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageDeliverHelper {
    private static MessageDeliverHelper messageDeliverHelper;
    private ArrayList<OnMessageListener> listenerList = new ArrayList<>();

    public static MessageDeliverHelper getInstance() {
        if (messageDeliverHelper == null)
            synchronized (MessageDeliverHelper.class) {
                if (messageDeliverHelper == null)
                    messageDeliverHelper = new MessageDeliverHelper();
            }
        return messageDeliverHelper;
    }

    public void addListener(OnMessageListener listener) {
        listenerList.add(listener);
    }

    public void removeListener(OnMessageListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Returns whether any listener consumed the tag. With listeners A, B and C where B returns
     * true, A and B run, C is skipped, and the result is true. With no listeners the result is
     * false.
     */
    public boolean messageGo(MessageTag messageTag) {
        boolean preventing = false;
        Iterator<OnMessageListener> listeners = listenerList.iterator();
        // stop delivering once a listener has consumed the message
        while (!preventing && listeners.hasNext())
            if (preventing || listeners.next().ding_dong(messageTag))
                preventing = true;
        return preventing;
    }

    public enum MessageTag {
        BACK_PRESSED, SELECTED_PIC_CLEAR, PERMISSION_GRANT, DISMISS_SELECT_BORDER, CLOSE_APP,PHOTO_CHANGE,GALLERY_CHANGE
    }

    public interface OnMessageListener {
        boolean ding_dong(MessageTag messageTag);
    }
}
