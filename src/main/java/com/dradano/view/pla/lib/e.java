package com.dradano.view.pla.lib;

/**
 * Marker for the item click listeners of the multi-column lists (extended by
 * waterfall.OnItemClickListener).
 */
public interface e {
}
