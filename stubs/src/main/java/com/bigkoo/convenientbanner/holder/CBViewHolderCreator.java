// Stands in for ConvenientBanner's CBViewHolderCreator (com.bigkoo:convenientbanner); a replacement written from the callers.
package com.bigkoo.convenientbanner.holder;

/** Creates one Holder per banner page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
