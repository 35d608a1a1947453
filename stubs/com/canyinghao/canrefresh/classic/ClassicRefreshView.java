/*
 * Stand-in for the com.canyinghao.canrefresh pull-to-refresh library's classic header and footer.
 */
package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A centred text showing the pull, release, refreshing or complete text, as CanRefreshLayout says.
 */
public class ClassicRefreshView extends TextView {
    private final String[] texts = {"", "", "", ""};
    private int state;

    public ClassicRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    public void setPullStr(String text) {
        setStateText(0, text);
    }

    public void setReleaseStr(String text) {
        setStateText(1, text);
    }

    public void setRefreshingStr(String text) {
        setStateText(2, text);
    }

    public void setCompleteStr(String text) {
        setStateText(3, text);
    }

    private void setStateText(int index, String text) {
        texts[index] = text;
        showState(state);
    }

    /** Shows the text of a phase: 0 pull, 1 release, 2 refreshing, 3 complete. */
    public void showState(int state) {
        this.state = state;
        setText(texts[state]);
    }
}
