/*
 * Base for views that inflate a layout named by a class-level @LayoutId annotation and fill
 * @ViewId fields from it. createView stores the context, inflates, injects, and can install the
 * view as the Activity's content. The stored context is then used by bindClickListeners, which
 * makes that context the click handler for the given views.
 */
package com.obdera.revenue.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public abstract class BaseLayoutView {
    protected View view;
    /**
     * Assigned only in createView, so any use of context needs createView to have run first.
     */
    protected Context context;
    public BaseLayoutView(Context context) {
    }
    private void inflateLayout(Context context) {
        Class<?> current = this.getClass();
        Annotation[] annotations = current.getDeclaredAnnotations();

        if (annotations == null || annotations.length <= 0) {
            return;
        }

        for (Annotation annotation : annotations) {
            // Only the first @LayoutId found is used, and only if it is declared on the runtime
            // class itself.
            if (annotation.annotationType() == LayoutId.class) {
                LayoutId layoutId = (LayoutId) annotation;
                view = View.inflate(context, layoutId.value(), null);
                break;
            }
        }
    }

    public View getView() {
        return view;
    }

    public  View createView(Context context){
        this.context=context;
        inflateLayout(context);
        if(view!=null){
            injectViews(view);
            if(shouldSetContentView()){
                Activity activity=(Activity) context;
                activity.setContentView(view);
            }
        }
        return  view;
    }

    private void injectViews(View view) {
        // 注入所有字段
        this.injectFields(this,view, ViewFinder.VIEW);
    }

    private void injectFields(Object receiver, Object source,
                              ViewFinder finder) {
        if(receiver == null)
            return;

        Class<?> clazz = receiver.getClass();
        // Only fields declared on the concrete subclass are found, so @ViewId fields in an
        // intermediate superclass stay unset.
        Field[] fields = clazz.getDeclaredFields();

        if(fields == null || fields.length <= 0){
            return;
        }

        for (Field field : fields) {
            if(field.isAnnotationPresent(ViewId.class)){
                ViewId viewId = field.getAnnotation(ViewId.class);
                try {
                    field.setAccessible(true);
                    field.set(receiver, finder.find(source,viewId.value()));
                } catch (IllegalArgumentException e) {
                    throw new RuntimeException("IllegalArgumentException, View for id=" + viewId.value(), e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("IllegalAccessException, View for id=" + viewId.value(), e);
                }
            }
        }
    }
    protected abstract boolean shouldSetContentView();

    public enum ViewFinder{
        VIEW{
            @Override
            public View find(Object source, int id) {
                return  ((View)source).findViewById(id);
            }
        },
        ACTIVITY{
            @Override
            public View find(Object source, int id) {
                return ((Activity)source).findViewById(id);
            }
        };

        public abstract View find(Object source,int id);
    }
    /**
     * The context must implement View.OnClickListener, or the cast throws ClassCastException. A
     * null entry in views throws NullPointerException.
     */
    protected void bindClickListeners(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                view.setOnClickListener((View.OnClickListener) context);
            }
        }
    }

}
