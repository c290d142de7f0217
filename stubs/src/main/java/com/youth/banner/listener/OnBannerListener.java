// Stand-in for the youth banner library's OnBannerListener: a tap on the banner page at a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
