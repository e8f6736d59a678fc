package graphics;

import android.graphics.drawable.Drawable;

import resource.Initializable;
import resource.Resource;

/** Resource that wraps a {@link Drawable}. */
public abstract class DrawableResource implements Resource, Initializable {

    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        // Rejects null here so that get() needs no check.
        if (drawable == null) throw new NullPointerException("Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        // Without a constant state, every caller receives the same instance.
        Drawable.ConstantState constantState = drawable.getConstantState();

        // Hand out a fresh copy whenever the drawable can be cloned
        return (constantState == null) ? drawable : constantState.newDrawable();
    }

}
