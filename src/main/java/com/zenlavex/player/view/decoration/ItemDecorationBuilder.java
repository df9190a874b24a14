/*
 * Builds a RecyclerView item decoration that spaces the rows of a list by a fixed pixel amount,
 * either between rows only or also along every edge of the list. The setters record the spacing
 * and the edge flag, and build copies both into the decoration it returns.
 */
package com.zenlavex.player.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the rows of a vertical list, optionally also around its edges.
 */
public class ItemDecorationBuilder {
    private int spacing;
    private boolean includeEdge;

    public ItemDecorationBuilder(Context context) {
    }

    public ItemDecorationBuilder spacing(int px) {
        this.spacing = px;
        return this;
    }

    public ItemDecorationBuilder includeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    /**
     * The values are copied into final locals, so setter calls made after build do not change a
     * decoration that was already built.
     */
    public RecyclerView.ItemDecoration build() {
        final int space = spacing;
        final boolean edge = includeEdge;
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A view with no adapter position gives -1 here, which gets no top offset in
                // either branch.
                int position = parent.getChildAdapterPosition(view);
                // With a space of 8, row 0 gets 8 on its top and every row gets 8 on its bottom,
                // left and right, so rows sit 8 apart inside an 8-pixel margin.
                if (edge) {
                    outRect.left = space;
                    outRect.right = space;
                    outRect.top = position == 0 ? space : 0;
                    outRect.bottom = space;
                } else {
                    // Without edges, only rows after the first get a top offset, so the space
                    // appears between rows and never above the first one.
                    outRect.top = position > 0 ? space : 0;
                }
            }
        };
    }
}
