/*
 * Exposes three attribute resource ids in one public static array.
 */
package resources;

/** Attribute resource ids. */
public abstract class AttributeIds {

    public static final int[] ATTR_IDS = new int[]{
            2130968729,
            2130968864,
            2130969553,
    };

}
