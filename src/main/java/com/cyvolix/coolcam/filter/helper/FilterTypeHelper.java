package com.cyvolix.coolcam.filter.helper;

/**
 * Sorts filter types by how they are drawn.
 */
public final class FilterTypeHelper {

    /**
     * The types from OUTSIDE_R1 on are drawn from a lookup image (setLutFilterType); FilterFactory
     * gives them only a pass-through.
     */
    public static boolean isLookupType(FilterType type) {
        return type.ordinal() >= FilterType.OUTSIDE_R1.ordinal();
    }
}
