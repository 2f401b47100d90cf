package com.pribevan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen while its data loads: a spinner while loading, an image and a message on error
 * (a tap then reloads when allowed), gone once loaded.
 */
public class LoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final ImageView errorImage;
    private final TextView errorText;
    private ReloadListener listener;
    private boolean canReload;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        errorImage = new ImageView(context);
        errorText = new TextView(context);
        errorText.setTextColor(Color.DKGRAY);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(errorImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(errorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canReload || listener == null) {
                    return;
                }
                startLoading();
                if (!listener.reLoad(LoadingView.this)) {
                    showError(true);
                }
            }
        });
    }

    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        canReload = false;
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        errorImage.setVisibility(GONE);
        errorText.setVisibility(GONE);
    }

    public void stopLoading() {
        canReload = false;
        setVisibility(GONE);
    }

    /**
     * Shows imageRes and text; with canReload a tap calls the listener and shows loading again.
     */
    public void stopLoadingError(int imageRes, String text, boolean canReload) {
        errorImage.setImageResource(imageRes);
        errorText.setText(text);
        showError(canReload);
    }

    private void showError(boolean canReload) {
        this.canReload = canReload;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorImage.setVisibility(VISIBLE);
        errorText.setVisibility(VISIBLE);
    }

    public interface ReloadListener {
        /**
         * Starts the reload; false if none started, which leaves the error showing.
         */
        boolean reLoad(View loadingView);
    }
}
