package com.pribevan.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Base of a screen with a presenter. onCreate creates the presenter named by the type argument
 * (its constructor takes the activity), sets the layout named after the class (MemberActivity
 * uses activity_member), gives every @BindView view its number, binds, then calls
 * setStatusBarTextColor() and initView(presenter).
 */
public abstract class BaseActivity<P> extends Activity {
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        setContentView(getResources().getIdentifier(layoutName(), "layout", getPackageName()));
        numberBoundViews();
        ButterKnife.bind(this);
        setStatusBarTextColor();
        initView(presenter);
    }

    public abstract void initView(P presenter);

    /**
     * Screens that draw under the status bar override this; the base has nothing to set.
     */
    public void setStatusBarTextColor() {
    }

    /**
     * Runs the task and hands its result to this screen's method annotated
     * {@code @MvpNetResult(netRequestCode = netRequestCode)}: on success the one with isSuccess
     * true gets the RT's data, on failure the one with isSuccess false gets message and error
     * code. Without such a method the result is dropped.
     */
    public <T> void getHttpData(BaseTask<RT<T>> task, final int netRequestCode) {
        task.execute(new BaseTask.Callback<RT<T>>() {
            @Override
            public void onSuccess(RT<T> result) {
                deliver(netRequestCode, true, result.data);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                deliver(netRequestCode, false, message, errorCode);
            }
        });
    }

    private void deliver(int netRequestCode, boolean success, Object... args) {
        for (Method method : getClass().getMethods()) {
            MvpNetResult result = method.getAnnotation(MvpNetResult.class);
            if (result != null && result.netRequestCode() == netRequestCode && result.isSuccess() == success) {
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            for (Constructor<?> constructor : type.getConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                if (parameters.length == 1 && parameters[0].isInstance(this)) {
                    return (P) constructor.newInstance(this);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalStateException(type + " has no constructor taking " + getClass());
    }

    /**
     * The class name as a layout name: MemberActivity gives activity_member.
     */
    private String layoutName() {
        String words = getClass().getSimpleName().replaceAll("Activity$", "")
                .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        return "activity_" + words;
    }

    /**
     * The @BindView numbers are the module's fixed view ids, which aapt cannot assign: the view
     * whose id is named like the field takes the field's number before ButterKnife looks it up.
     */
    private void numberBoundViews() {
        for (Field field : getClass().getDeclaredFields()) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView != null) {
                View view = findViewById(getResources().getIdentifier(field.getName(), "id", getPackageName()));
                view.setId(bindView.value());
            }
        }
    }
}
