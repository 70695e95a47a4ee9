/*
 * Stand-in for the ViewTooltip library, which no registry here serves: only what
 * CalculatorFragment calls. Shows the text in a small rounded bubble beside the view, on the
 * given side, and removes it after the autoHide time.
 */
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewTooltip {

    public enum Position {
        LEFT,
        TOP
    }

    private final Activity activity;
    private final View view;
    private boolean autoHide;
    private long duration;
    private int corner;
    private Position position = Position.TOP;
    private String text;

    private ViewTooltip(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public void show() {
        // Posted to the view, so it runs once the view is laid out and its place is known.
        view.post(new Runnable() {
            @Override
            public void run() {
                final FrameLayout root = activity.findViewById(android.R.id.content);
                final TextView bubble = new TextView(activity);
                bubble.setText(text);
                bubble.setTextColor(Color.WHITE);
                bubble.setPadding(24, 12, 24, 12);
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xE0283593);
                background.setCornerRadius(corner);
                bubble.setBackground(background);

                int[] viewAt = new int[2];
                int[] rootAt = new int[2];
                view.getLocationInWindow(viewAt);
                root.getLocationInWindow(rootAt);
                int x = viewAt[0] - rootAt[0];
                int y = viewAt[1] - rootAt[1];
                int maxWidth = position == Position.LEFT ? x : root.getWidth();
                bubble.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (position == Position.LEFT) {
                    x -= bubble.getMeasuredWidth();
                    y += (view.getHeight() - bubble.getMeasuredHeight()) / 2;
                } else {
                    x += (view.getWidth() - bubble.getMeasuredWidth()) / 2;
                    y -= bubble.getMeasuredHeight();
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = Math.max(0, x);
                params.topMargin = Math.max(0, y);
                root.addView(bubble, params);
                if (autoHide) {
                    bubble.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            root.removeView(bubble);
                        }
                    }, duration);
                }
            }
        });
    }
}
