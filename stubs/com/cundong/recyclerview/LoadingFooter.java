// Stand-in for the cundong RecyclerView library's list footer: a line of text telling the loading state.
package com.cundong.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingFooter extends TextView {

    public enum State { Normal, TheEnd, Loading, NetWorkError }

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // Normal keeps the footer's place, so the list's end still reaches it.
        setVisibility(state == State.Normal ? INVISIBLE : VISIBLE);
        setText(state == State.Loading ? "加载中..." : state == State.TheEnd ? "已经到底了" : "网络不给力，点击重试");
    }
}
