package us.zoom.androidlib.app;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * A view-bound item looked up by a string tag; subclasses decide visibility and handle clicks on
 * the view found in init.
 */
public abstract class ZMBaseClickableItem implements View.OnClickListener, View.OnLongClickListener {

    private String mTag = null;
    /**
     * Held weakly so an item kept in an adapter does not keep a destroyed activity alive;
     * getActivity may return null later.
     */
    private WeakReference<FragmentActivity> mRefActivity = null;
    private boolean mVisible = false;
    private View mView = null;

    public ZMBaseClickableItem(String tag) {
        this.mTag = ZmStringUtils.safeString(tag);
    }
    
    /**
     * Init this view
     * @param activity the hosted FragmentActivity
     * @param rootView the view that contains this item's view
     * @param resId the id of this item's view inside rootView
     */
    public void init(FragmentActivity activity, View rootView, int resId) {
        // Null arguments leave the item unbound: no activity, no view, no listeners.
        if (activity == null || rootView == null) {
            return;
        }
        
        mRefActivity = new WeakReference<FragmentActivity>(activity);
        mView = rootView.findViewById(resId);
        // An id not found under rootView is tolerated; refreshVisibility then only updates the
        // flag.
        if (mView != null) {
            mView.setOnClickListener(this);
            mView.setOnLongClickListener(this);
        }
    }
    
    /**
     * Get the tag of this view, the adapter uses it as the lookup key.
     * 
     * @return the tag, never null.
     */
    public String getTag() {
        return mTag;
    }
    
    public View getView() {
        return mView;
    }
    
    public FragmentActivity getActivity() {
        return mRefActivity == null ? null : mRefActivity.get();
    }
    
    /**
     * Get the support fragment manager of the hosted activity.
     * 
     * @return the support fragment manager of the hosted activity, null as
     *         there is no hosted activity.
     */
    public FragmentManager getSupportFragmentManager() {
        FragmentActivity activity = getActivity();
        return activity == null ? null : activity.getSupportFragmentManager();
    }
    
    /**
     * If this item is visible or not, as of the last refreshVisibility call.
     */
    public boolean isVisible() {
        return mVisible;
    }
    
    /**
     * Check the state of this item, if it is visible or not.
     */
    public abstract boolean checkVisibility();
    
    public void refreshVisibility() {
        // The flag is updated even without a view, so isVisible stays meaningful for unbound
        // items.
        mVisible = checkVisibility();
        if (mView != null) {
            mView.setVisibility(mVisible ? View.VISIBLE :View.GONE);
        }
    }
    
    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so the click path can still run.
        return false;
    }
    
}
