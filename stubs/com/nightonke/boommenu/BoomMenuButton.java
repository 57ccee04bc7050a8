// Stand-in for com.nightonke:boommenu (not served by any registry): a round menu button. A tap
// shows the buttons added with addBuilder in a dialog; tapping one hides them and calls that
// builder's listener with its index.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a round button with one white dot per piece and, on tap, shows the added builders' buttons
 * in a grid inside a dialog, the grid's column count taken from the button place enum or, when
 * that is unset, all the buttons in one row.
 */
public class BoomMenuButton extends View {
    private final List<TextInsideCircleButton.Builder> mBuilders = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ButtonEnum mButtonEnum = ButtonEnum.TextInsideCircle;
    private PiecePlaceEnum mPiecePlaceEnum;
    private ButtonPlaceEnum mButtonPlaceEnum;
    private Dialog mDialog;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        setContentDescription("Menu");
    }

    /**
     * The kind is stored but never read, so every button is built as a text-inside-circle button
     * whatever is passed here.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
        mButtonEnum = buttonEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        mPiecePlaceEnum = piecePlaceEnum;
        invalidate();
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return mPiecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        mButtonPlaceEnum = buttonPlaceEnum;
    }

    public void addBuilder(TextInsideCircleButton.Builder builder) {
        mBuilders.add(builder);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        boom();
        return true;
    }

    /** Shows the added buttons; a tap on one hides them and calls its listener. */
    public void boom() {
        if (mBuilders.isEmpty() || (mDialog != null && mDialog.isShowing())) {
            return;
        }
        Context context = getContext();
        int size = Math.round(96 * getResources().getDisplayMetrics().density);
        int margin = size / 8;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(mButtonPlaceEnum != null ? mButtonPlaceEnum.columns() : mBuilders.size());
        grid.setPadding(margin, margin, margin, margin);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        for (int i = 0; i < mBuilders.size(); i++) {
            View button = mBuilders.get(i).build(context, i, dialog::dismiss);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(button, params);
        }
        dialog.setContentView(grid);
        mDialog = dialog;
        dialog.show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        mPaint.setColor(Color.parseColor("#00897B"));
        canvas.drawCircle(cx, cy, radius, mPaint);
        int pieces = mPiecePlaceEnum != null ? mPiecePlaceEnum.pieceNumber() : 0;
        mPaint.setColor(Color.WHITE);
        float dot = radius / 8f;
        for (int i = 0; i < pieces; i++) {
            float x = cx + (i - (pieces - 1) / 2f) * dot * 3f;
            canvas.drawCircle(x, cy, dot, mPaint);
        }
    }
}
