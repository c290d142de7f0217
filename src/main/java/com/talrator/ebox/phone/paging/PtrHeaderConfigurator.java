/*
 * Gives a PtrFrameLayout a material header colored from R.array.google_colors and sets how pulling
 * behaves. Horizontal drags are ignored, the content stays pinned, and a refresh starts on release
 * after a pull of 1.2 header heights. The header then stays shown for at least 1000 ms.
 */
package com.talrator.ebox.phone.paging;

import android.content.Context;
import android.view.ViewGroup;

import com.talrator.ebox.phone.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class PtrHeaderConfigurator {
    public static void applyStyle(Context context, PtrFrameLayout l) {
        // header
        final MaterialHeader header = new MaterialHeader(context);
        int[] colors = context.getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        // The header is linked to the layout and also registered as a UI handler, so it follows
        // pull progress.
        header.setPtrFrameLayout(l);

        l.disableWhenHorizontalMove(true);
        l.addPtrUIHandler(header);
        l.setHeaderView(header);
        l.setPinContent(true);
        l.setLoadingMinTime(1000);
        l.setResistance(1.7f);
        l.setRatioOfHeaderHeightToRefresh(1.2f);
        l.setDurationToClose(300);
        l.setDurationToCloseHeader(300);
        l.setPullToRefresh(false);
        l.setKeepHeaderWhenRefresh(true);
    }
}
