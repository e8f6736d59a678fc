/*
 * Single-method callback that a list adapter calls with the tapped item's string.
 */
package app.listeners;

/**
 * Receives the string of a tapped list item: an asset path, a colour string or a font path.
 * AssetItemHandler and EditAction are the two kinds the editor adapters are given.
 */
public interface ItemPickListener {
    void applyValue(String value);
}
