// Stand-in for com.nightonke:boommenu (not served by any registry): a round button with its
// icon above its text, made by the Builder that the menu entries are described with.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;

public class TextInsideCircleButton extends Button {

    TextInsideCircleButton(Context context) {
        super(context);
    }

    public static class Builder {
        private int mNormalImageRes = 0;
        private String mNormalText;
        private int mNormalColorRes = 0;
        private Rect mImagePadding = new Rect();
        private OnBMClickListener mListener;

        public Builder normalImageRes(int normalImageRes) {
            mNormalImageRes = normalImageRes;
            return this;
        }

        public Builder normalText(String normalText) {
            mNormalText = normalText;
            return this;
        }

        public Builder normalColorRes(int normalColorRes) {
            mNormalColorRes = normalColorRes;
            return this;
        }

        /** Space around the icon; the bottom part separates the icon from the text. */
        public Builder imagePadding(Rect imagePadding) {
            mImagePadding = new Rect(imagePadding);
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Makes the button for the entry at index. A tap runs onTap (the menu hides its buttons)
         * and then tells the listener the index.
         */
        public TextInsideCircleButton build(Context context, final int index, final Runnable onTap) {
            TextInsideCircleButton button = new TextInsideCircleButton(context);
            int base = Math.round(12 * context.getResources().getDisplayMetrics().density);
            int color = mNormalColorRes != 0 ? context.getColor(mNormalColorRes) : Color.DKGRAY;
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            button.setBackground(circle);
            button.setText(mNormalText);
            button.setAllCaps(false);
            button.setTextColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, mNormalImageRes, 0, 0);
            button.setCompoundDrawablePadding(mImagePadding.bottom);
            button.setPadding(base + mImagePadding.left, base + mImagePadding.top,
                    base + mImagePadding.right, base);
            button.setOnClickListener(view -> {
                onTap.run();
                if (mListener != null) {
                    mListener.onBoomButtonClick(index);
                }
            });
            return button;
        }
    }
}
