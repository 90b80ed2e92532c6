// Stands in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (ConvenientBanner library,
// not served by any registry). Working replacement: the factory ConvenientBanner asks for one
// Holder per page.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes the holder of one page. H is the holder type; ConvenientBanner casts what it gets to
 * {@link Holder}.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
