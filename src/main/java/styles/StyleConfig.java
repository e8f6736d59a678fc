package styles;

/**
 * Style set for TemplateView.setStyles, which no screen calls.
 */
public final class StyleConfig {
}
