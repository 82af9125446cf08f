// Stands in for ConvenientBanner's OnItemClickListener (com.bigkoo:convenientbanner); a replacement written from the callers.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
