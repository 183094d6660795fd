/*
 * Gives each item view a click listener as it attaches, so a tap reports the item's adapter
 * position together with this view and its adapter.
 */
package com.oz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports taps on its item views.
 */
public class ExRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(int position, RecyclerView recyclerView, RecyclerView.Adapter adapter);
    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another attach listener, and items attached afterwards get the newest click
     * handler because setOnClickListener replaces the earlier one. Views already attached when
     * this is called get no handler until they are attached again.
     */
    public void setOnItemClick(final OnItemClickListener listener) {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time, so it reflects inserts or
                        // removals; it can be NO_POSITION (-1) if the view no longer belongs to
                        // the adapter.
                        listener.onItemClick(getChildAdapterPosition(v), ExRecyclerView.this, getAdapter());
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}
