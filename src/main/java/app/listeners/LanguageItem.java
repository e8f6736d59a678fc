/*
 * Holds one language's display name and whether its row is selected.
 */
package app.listeners;

public final class LanguageItem {
    public boolean selected;
    public final String name;

    public LanguageItem(final String s) {
        this.name = s;
        this.selected = false;
    }
}
