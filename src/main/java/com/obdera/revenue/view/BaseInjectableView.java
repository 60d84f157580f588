/*
 * Inflates a layout named by a class-level @ContentLayout annotation and fills the subclass's
 * @ViewId fields with the views found in it. createView first inflates, then injects, and then, if
 * the subclass asks for it, makes the view the Activity's content. If the class has no
 * @ContentLayout, no view is made, nothing is injected, and null is returned.
 */
package com.obdera.revenue.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public  abstract class BaseInjectableView {
    private View view;
    private void inflateLayout(Context context) {
        Class<?> current = this.getClass();
        Annotation[] annotations = current.getDeclaredAnnotations();

        if (annotations == null || annotations.length <= 0) {
            return;
        }

        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == ContentLayout.class) {
                ContentLayout layoutId = (ContentLayout) annotation;
                view = View.inflate(context, layoutId.value(), null);
                break;
            }
        }
    }
    public  View createView(Context context){
        inflateLayout(context);
        if(view!=null){
            injectViews(view);
            if(shouldSetContentView()){
                // The cast needs an Activity context whenever shouldSetContentView returns true;
                // any other Context throws ClassCastException.
                Activity activity=(Activity) context;
                activity.setContentView(view);
            }
        }
        return  view;
    }
    protected abstract boolean shouldSetContentView();
    public void injectViews(View view) {
        // 注入所有字段
        this.injectFields(this,view, ViewSource.VIEW);
    }

    /**
     * getDeclaredFields lists only the fields declared on the receiver's own class, not inherited
     * ones. A field whose id is not in the source receives null.
     */
    public void injectFields(Object receiver, Object source,
                              ViewSource finder) {
        if(receiver == null)
            return;

        Class<?> clazz = receiver.getClass();
        Field[] fields = clazz.getDeclaredFields();

        if(fields == null || fields.length <= 0){
            return;
        }

        for (Field field : fields) {
            if(field.isAnnotationPresent(ViewId.class)){
                ViewId viewId = field.getAnnotation(ViewId.class);
                try {
                    field.setAccessible(true);
                    // A @ViewId field whose type cannot hold the found view makes set throw
                    // IllegalArgumentException, which is rethrown with the id.
                    field.set(receiver, finder.find(source,viewId.value()));
                } catch (IllegalArgumentException e) {
                    throw new RuntimeException("IllegalArgumentException, View for id=" + viewId.value(), e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("IllegalAccessException, View for id=" + viewId.value(), e);
                }
            }
        }
    }
    /**
     * Chooses how a view is looked up by id: inside an inflated View or inside an Activity's
     * content. The source object must match the chosen constant, or the cast throws.
     */
    public enum ViewSource {
        VIEW {
            @Override
            public View find(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override
            public View find(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        };

        public abstract View find(Object source, int id);
    }
}
