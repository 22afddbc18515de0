// Stand-in for hjq ShapeView (not served): its drawable builder.
// Builds the view's background from a solid or gradient fill, corner radius and stroke.
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.hjq.shape.R;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private int[] gradientColors;
    private float radius;
    private int strokeColor;
    private int strokeWidth;

    /** Reads the shape_* attributes and, when any is given, applies them at once. */
    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        // Only these six shape_* attributes are read here, while the library's builder also reads
        // others, such as pressed and disabled colours and shadows.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        solidColor = a.getColor(R.styleable.ShapeView_shape_solidColor, 0);
        radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0);
        strokeColor = a.getColor(R.styleable.ShapeView_shape_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
        if (a.hasValue(R.styleable.ShapeView_shape_startColor) && a.hasValue(R.styleable.ShapeView_shape_endColor)) {
            gradientColors = new int[] {a.getColor(R.styleable.ShapeView_shape_startColor, 0),
                    a.getColor(R.styleable.ShapeView_shape_endColor, 0)};
        }
        boolean given = a.getIndexCount() > 0;
        a.recycle();
        if (given) {
            commit();
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        gradientColors = null;
        return this;
    }

    public ShapeDrawableBuilder setGradientColors(int startColor, int endColor) {
        gradientColors = new int[] {startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    /** Applies the shape as the view's background. */
    public void commit() {
        GradientDrawable drawable = new GradientDrawable();
        if (gradientColors != null) {
            // The gradient always runs left to right here, whereas the library takes its direction
            // from an attribute.
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }
}
