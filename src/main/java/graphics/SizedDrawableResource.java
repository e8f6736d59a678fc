package graphics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.q_2;
import com.google.android.gms.internal.measurement.n5_2;

import gif.AnimatedGifDrawable;
import gif.FrameLoader;
import gif.FrameTarget;

import gifdecoder.GifFrameDecoder;

import java.nio.ByteBuffer;

import pool.ArrayPool;
import pool.BitmapPool;

/**
 * kind 0 may wrap any drawable. For any other kind, getSize and recycle cast to
 * AnimatedGifDrawable.
 */
final public class SizedDrawableResource extends DrawableResource {

    public final int kind;

    public SizedDrawableResource(Drawable drawable, int kind){
        super(drawable);
        this.kind = kind;
    }

    /**
     * Returns the size in bytes: width * height * 4 (at least 1) for kind 0,
     * otherwise the animated drawable's decoder buffers plus its frame size.
     */
    @Override
    final public int getSize() {
        Drawable drawable = super.drawable;

        switch (kind) {
            case 0:
                // Counts 4 bytes per pixel, so a 100x50 drawable gives 20000. Drawables without an
                // intrinsic size report -1, and the clamp turns a negative product into 1.
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                return Math.max(1, intrinsicWidth * intrinsicHeight * 4);
            default:
                // Adds the raw GIF bytes, the pixel byte array, the int scratch array at 4 bytes
                // per entry, and the frame size. For example, 10000 + 2500 + 2500*4 + 40000 =
                // 62500.
                AnimatedGifDrawable wrappedDrawable = (AnimatedGifDrawable) drawable;
                FrameLoader wrappedDrawableFrameLoader = wrappedDrawable.state.frameLoader;
                GifFrameDecoder wrappedDrawableDecoder = (GifFrameDecoder) wrappedDrawableFrameLoader.gifDecoder;
                ByteBuffer rawData = wrappedDrawableDecoder.rawData;
                int intRunLength = rawData.limit();
                byte[] workBuffer = wrappedDrawableDecoder.pixels;
                int runLength = workBuffer.length;
                int pixelBuffer = wrappedDrawableDecoder.scratch.length;
                int wrappedDrawableFrameLoaderPixelBufferLength = pixelBuffer * 4;
                int pixelCount = wrappedDrawableFrameLoader.frameSize;
                return (intRunLength + runLength + wrappedDrawableFrameLoaderPixelBufferLength + pixelCount);
        }
    }

    @Override
    final public Class getResourceClass() {

        switch (kind) {
            case 0:
                return drawable.getClass();
            default:
                return AnimatedGifDrawable.class;
        }
    }

    @Override
    final public void initialize() {
        Drawable drawable = super.drawable;

        switch (kind) {
            // Every kind except 1 lands here, so the runtime type is checked. Drawables that are
            // neither bitmap nor animated get no preparation.
            default:
                if(drawable instanceof BitmapDrawable){
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    bitmapDrawable.getBitmap().prepareToDraw();
                } else if (drawable instanceof AnimatedGifDrawable){
                    AnimatedGifDrawable wrappedDrawable = (AnimatedGifDrawable) drawable;
                    FrameLoader wrappedDrawableFrameLoader = wrappedDrawable.state.frameLoader;
                    Bitmap fLbitmap = wrappedDrawableFrameLoader.firstFrame;
                    fLbitmap.prepareToDraw();
                }

                return;
            case 1:
                // kind 1 casts without a check and dereferences firstFrame, which must be non-null
                // here.
                AnimatedGifDrawable wrappedDrawable = (AnimatedGifDrawable) drawable;
                FrameLoader wrappedDrawableFrameLoader = wrappedDrawable.state.frameLoader;
                Bitmap fLbitmap = wrappedDrawableFrameLoader.firstFrame;
                fLbitmap.prepareToDraw();

                return;
        }
    }

    /**
     * Recycles the wrapped animated drawable; plain drawables need no work.
     */
    @Override
    final public void recycle() {

        switch (kind) {
            case 0:
                return;
            default:
                // Playback is stopped and flagged as recycled before any buffer returns to a pool.
                AnimatedGifDrawable film = (AnimatedGifDrawable) drawable;
                film.stop();
                film.recycled = true;
                FrameLoader filmToPixels = film.state.frameLoader;
                // Callbacks are dropped first, so no listener is told of frames during teardown.
                filmToPixels.callbacks.clear();
                Bitmap frame = filmToPixels.firstFrame;
                if (frame != null) {
                    // Nulling after the put keeps a second recycle from pooling the same bitmap
                    // twice.
                    filmToPixels.bitmapPool.put(frame);
                    filmToPixels.firstFrame = null;
                }
                filmToPixels.running = false;
                // Each of the three targets is handed to the request manager and then nulled, so a
                // repeat call skips it.
                FrameTarget onEveryFrameReadyTarget = filmToPixels.currentTarget;
                q_2 requestManager = filmToPixels.requestManager;
                if (onEveryFrameReadyTarget != null) {
                    requestManager.j(onEveryFrameReadyTarget);
                    filmToPixels.currentTarget = null;
                }
                FrameTarget nextLoadTarget = filmToPixels.nextTarget;
                if (nextLoadTarget != null) {
                    requestManager.j(nextLoadTarget);
                    filmToPixels.nextTarget = null;
                }
                FrameTarget pendingTarget = filmToPixels.pendingTarget;
                if (pendingTarget != null) {
                    requestManager.j(pendingTarget);
                    filmToPixels.pendingTarget = null;
                }
                // The byte and int arrays go back to the pool in w, skipped when that pool is
                // null. previousImage goes to the pool in v.
                GifFrameDecoder gifDecoder = (GifFrameDecoder) filmToPixels.gifDecoder;
                gifDecoder.header = null;
                byte[] gifRawData = gifDecoder.pixels;
                n5_2 decoderResources = gifDecoder.provider;
                if (gifRawData != null) {
                    ArrayPool toRecycle = (ArrayPool) decoderResources.w;
                    if (toRecycle != null) {
                        toRecycle.put(gifRawData);
                    }
                }
                int[] pixelBuffer = gifDecoder.scratch;
                if (pixelBuffer != null) {
                    ArrayPool toRecycle = (ArrayPool) decoderResources.w;
                    if (toRecycle != null) {
                        toRecycle.put(pixelBuffer);
                    }
                }
                Bitmap gifRawBitmap = gifDecoder.previousImage;
                if (gifRawBitmap != null) {
                    BitmapPool toRecycle = (BitmapPool) decoderResources.v;
                    toRecycle.put(gifRawBitmap);
                }
                // These fields are nulled whether or not anything went to a pool.
                gifDecoder.previousImage = null;
                gifDecoder.rawData = null;
                gifDecoder.firstFrameTransparent = null;
                byte[] gifMemBuffer = gifDecoder.block;
                if (gifMemBuffer != null) {
                    ArrayPool toRecycle = (ArrayPool) decoderResources.w;
                    if (toRecycle != null) {
                        toRecycle.put(gifMemBuffer);
                    }
                }
                // Set only after every release step above.
                filmToPixels.cleared = true;
                return;
        }
    }
}
