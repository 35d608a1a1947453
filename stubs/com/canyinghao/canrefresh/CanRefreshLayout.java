/*
 * Stand-in for the com.canyinghao.canrefresh pull-to-refresh library: a small working version of
 * the parts this app uses.
 */
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.canyinghao.canrefresh.classic.ClassicRefreshView;

/**
 * Holds a header, a scrolling content and a footer (its three children, in that order). Pulling down
 * while the content is at its top reveals the header and, released past the header's height, starts
 * a refresh; pulling up at the bottom does the same with the footer and a load-more.
 */
public class CanRefreshLayout extends ViewGroup {
    private static final int NONE = 0, DOWN = 1, UP = 2;
    private final int touchSlop;
    private ClassicRefreshView header, footer;
    private View content;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private int maxFooterHeight = Integer.MAX_VALUE;
    private int mode, offset;
    private boolean busy;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setMaxFooterHeight(int px) {
        maxFooterHeight = px;
    }

    /** Only the classic style exists here, so the styles are ignored. */
    public void setStyle(int headerStyle, int footerStyle) {
    }

    public void refreshComplete() {
        end(header);
    }

    public void loadMoreComplete() {
        end(footer);
    }

    private void end(ClassicRefreshView view) {
        view.showState(3);
        busy = false;
        mode = NONE;
        scrollTo(0, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = (ClassicRefreshView) getChildAt(0);
        content = getChildAt(1);
        footer = (ClassicRefreshView) getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        content.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        header.measure(width, free);
        footer.measure(width, free);
    }

    /** The header sits just above the content and the footer just below; scrolling this view shows them. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        header.layout(0, -header.getMeasuredHeight(), w, 0);
        content.layout(0, 0, w, h);
        footer.layout(0, h, w, h + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            mode = NONE;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        int action = ev.getActionMasked();
        float dy = ev.getY() - downY;
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            mode = NONE;
        } else if (startDrag(dy)) {
            pull(dy);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                release();
            }
        }
        return true;
    }

    /** A drag past the touch slop towards an edge the content cannot scroll beyond starts a pull. */
    private boolean startDrag(float dy) {
        if (mode == NONE && dy > touchSlop && !content.canScrollVertically(-1)) {
            mode = DOWN;
        } else if (mode == NONE && dy < -touchSlop && !content.canScrollVertically(1)) {
            mode = UP;
        }
        return mode != NONE;
    }

    private void pull(float dy) {
        if (mode == DOWN) {
            offset = Math.max(0, (int) dy);
            header.showState(offset >= header.getHeight() ? 1 : 0);
            scrollTo(0, -offset);
        } else {
            offset = Math.min(maxFooterHeight, Math.max(0, (int) -dy));
            footer.showState(offset >= footer.getHeight() ? 1 : 0);
            scrollTo(0, offset);
        }
    }

    /** Released past its height, the header or footer stays shown while the listener works. */
    private void release() {
        boolean down = mode == DOWN;
        ClassicRefreshView view = down ? header : footer;
        mode = NONE;
        if (offset < view.getHeight()) {
            scrollTo(0, 0);
            return;
        }
        busy = true;
        view.showState(2);
        scrollTo(0, down ? -view.getHeight() : view.getHeight());
        if (down) {
            onRefreshListener.onRefresh();
        } else {
            onLoadMoreListener.onLoadMore();
        }
    }
}
