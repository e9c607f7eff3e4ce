/*
 * Adds swipe-to-reveal buttons to a RecyclerView through ItemTouchHelper. attachToRecyclerView has
 * to be called first: it stores the view, installs the touch listener and attaches the
 * ItemTouchHelper. While a row is dragged left, onChildDraw asks the subclass for that row's
 * buttons once per position, keeps them in buttonsBuffer and draws them in the space the row
 * uncovers, and each drawn button records its rectangle. When a swipe completes, onSwiped makes
 * that row's buffered buttons the active list and queues the row that was open before to be
 * redrawn. Taps inside the open row are matched against the rectangles of the active buttons.
 */
package com.briletia.speedboosternewdesign.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.background.SwipeRecoverTask;

/**
 * Swipe a row to the left to uncover the buttons that instantiateUnderlayButton gives for it; a
 * tap on a button calls its listener with the row's adapter position. A touch on another row puts
 * the swiped row back.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Width in pixels given to each button; for n buttons the row slides n times this far.
     */
    public static final int BUTTON_WIDTH = 200;
    private RecyclerView recyclerView;
    private List<UnderlayButton> buttons;
    private final GestureDetector gestureDetector;
    /**
     * Adapter position of the row left open, or -1 when none is; the touch listener does nothing
     * while it is negative.
     */
    public int swipedPos = -1;
    /**
     * Starts at half the row. onSwiped replaces it with half the total button width, for example
     * 0.5 * 2 * 200 = 200 for two buttons.
     */
    private float swipeThreshold = 0.5f;
    /**
     * Buttons per adapter position, built while drawing and emptied on every swipe, so later
     * swipes build them again.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer;
    public final Queue<Integer> recoverQueue;
    private final RecoverSwipeListener recoverSwipeListener = new SwipeRecoverTask(this);

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tap is offered to each active button in turn and stops at the first whose last
            // drawn rectangle contains it; both use RecyclerView coordinates.
            for (UnderlayButton button : buttons) {
                if (button.onClick(e.getX(), e.getY()))
                    break;
            }
            return true;
        }
    };

    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            if (swipedPos < 0) return false;
            // Raw screen coordinates, to match getGlobalVisibleRect, which also uses screen
            // coordinates.
            Point point = new Point((int) e.getRawX(), (int) e.getRawY());
            RecyclerView.ViewHolder swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            // An open row that has scrolled out of view has no holder, so the touch is ignored.
            if (swipedViewHolder == null) return false;
            View swipedItem = swipedViewHolder.itemView;
            Rect rect = new Rect();
            swipedItem.getGlobalVisibleRect(rect);
            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_MOVE) {
                // A touch inside the swiped row goes to its buttons; a touch elsewhere closes it.
                if (rect.top < point.y && rect.bottom > point.y)
                    gestureDetector.onTouchEvent(e);
                else
                    recoverSwipeListener.recoverSwipe();
            }
            // Returning false lets the RecyclerView and ItemTouchHelper still receive every touch.
            return false;
        }
    };

    public SwipeHelper(Context context) {
        // No drag directions, and swipes to the left only.
        super(0, ItemTouchHelper.LEFT);
        this.buttons = new ArrayList<>();
        this.gestureDetector = new GestureDetector(context, gestureListener);
        buttonsBuffer = new HashMap<>();
        // Its add ignores a position that is already queued, so each row is redrawn once per
        // recovery.
        recoverQueue = new LinkedList<Integer>() {
            @Override
            public boolean add(Integer o) {
                if (contains(o))
                    return false;
                else
                    return super.add(o);
            }
        };
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The touch listener is set before the ItemTouchHelper attaches.
        this.recyclerView.setOnTouchListener(onTouchListener);
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // The row that was open before is queued; with no row open this queues -1, which
        // recoverSwipedItem skips. Example: with row 3 open and row 5 swiped, 3 is queued and
        // redrawn and 5 becomes swipedPos.
        if (swipedPos != pos)
            recoverQueue.add(swipedPos);
        swipedPos = pos;
        // A row with no buffered buttons leaves the active list emptied.
        if (buttonsBuffer.containsKey(swipedPos))
            buttons = buttonsBuffer.get(swipedPos);
        else
            buttons.clear();
        // Cleared after the lookup, so the buttons already picked for the open row are kept.
        buttonsBuffer.clear();
        swipeThreshold = 0.5f * buttons.size() * BUTTON_WIDTH;
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling needs a tenth of the default speed to count as a swipe.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the cap on the fling speed ItemTouchHelper measures to five times its default.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // A holder with no adapter position, for example one being removed, clears swipedPos and
        // is not translated.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }
        // Buttons are drawn only during a swipe to the left; every other state passes dX to super
        // unchanged.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buffer = buttonsBuffer.get(pos);
            if (buffer == null) {
                buffer = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, buffer);
                buttonsBuffer.put(pos, buffer);
            }
            // The row slides only as far as its buttons are wide.
            translationX = dX * buffer.size() * BUTTON_WIDTH / itemView.getWidth();
            drawButtons(c, itemView, buffer, pos, translationX);
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /** Redraws every row waiting in recoverQueue, which slides it back into place. */
    public synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            int pos = recoverQueue.poll();
            // Negative positions and a missing adapter are skipped; notifyItemChanged makes the
            // adapter rebind the row.
            if (pos > -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX) {
        float right = itemView.getRight();
        // Buttons share the uncovered width equally and are laid out from the right edge leftward,
        // so the first in the list is the rightmost. With -400 and two buttons on a row ending at
        // 1000, they span 800 to 1000 and 600 to 800.
        float dButtonWidth = (-1) * dX / buffer.size();
        for (UnderlayButton button : buffer) {
            float left = right - dButtonWidth;
            button.onDraw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    /**
     * One button drawn under a swiped row. It can be clicked only after it has been drawn, since
     * drawing sets its click rectangle and row position.
     */
    public static class UnderlayButton {
        private final String text;
        private final int textColor;
        private final float textSize;
        private final int color;
        private int pos;
        private RectF clickRegion;
        private final UnderlayButtonClickListener clickListener;

        public UnderlayButton(String text, int textColor, float textSize, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.textColor = textColor;
            this.textSize = textSize;
            this.color = color;
            this.clickListener = clickListener;
        }

        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        public void onDraw(Canvas c, RectF rect, int pos) {
            Paint p = new Paint();
            p.setColor(color);
            c.drawRect(rect, p);
            p.setColor(textColor);
            p.setAntiAlias(true);
            p.setTextSize(textSize);
            Rect r = new Rect();
            float cHeight = rect.height();
            float cWidth = rect.width();
            p.setTextAlign(Paint.Align.LEFT);
            p.getTextBounds(text, 0, text.length(), r);
            // The label is centred in the button.
            float x = cWidth / 2f - r.width() / 2f - r.left;
            float y = cHeight / 2f + r.height() / 2f - r.bottom;
            c.drawText(text, rect.left + x, rect.top + y, p);
            // The tap area follows the place where the button was last drawn.
            clickRegion = rect;
            this.pos = pos;
        }
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    public interface RecoverSwipeListener {
        void recoverSwipe();
    }
}
