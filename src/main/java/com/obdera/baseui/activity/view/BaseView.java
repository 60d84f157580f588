/*
 * Holds a context and the view built by a subclass's initView, with null-guarded show and hide.
 */
package com.obdera.baseui.activity.view;

import android.content.Context;
import android.view.View;

public abstract class BaseView {
    
    protected View _view;
    protected Context _context;
    
    
    
    public BaseView(Context context){
        this._context = context;
        // Runs inside the superclass constructor, before subclass field initializers, so initView
        // cannot rely on the subclass's own fields being set.
        _view = initView();
    }

    public abstract View initView();
    /**
     * <p>Return view object.</p>
     *
     * @return View {@link View}
     */
    public View get_view() {
        return _view;
    }    

    /**
     * <p>Hide this view.</p>
     */
    public void hideView() {
        if (_view != null) {
            _view.setVisibility(View.GONE);
        }
    }

    /**
     * <p>Show this view.</p>
     */
    public void showView() {
        if (_view != null) {
            _view.setVisibility(View.VISIBLE);
        }
    }    
}
