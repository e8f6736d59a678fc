package graphics;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.gms.internal.measurement.n5_2;

import decoding.DecodeOptions;
import decoding.ResourceDecoder;

import imaging.ImageHeaderUtils;

import resource.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

import util.StreamUtils;

/**
 * Decodes animated images through {@link ImageDecoder}; type 0 reads a {@link ByteBuffer},
 * any other type reads an {@link InputStream}.
 */
public final class ImageDecoderAdapter implements ResourceDecoder {

    /**
     * Both paths read its v field as the header parser list. The stream path also reads its w
     * field as the byte array pool.
     */
    public final n5_2 decoder;
    /**
     * 0 means the input object is a ByteBuffer, and any other value means an InputStream. An input
     * of the other kind fails with ClassCastException.
     */
    public final int type;

    public ImageDecoderAdapter(n5_2 decoder, int type) {
        this.type = type;
        this.decoder = decoder;
    }

    @Override
    public boolean handles(Object o, DecodeOptions options) throws IOException {
        switch (type) {
            case 0: {
                final ByteBuffer byteBuffer = (ByteBuffer) o;
                List<ImageHeaderParser> parsers = (List<ImageHeaderParser>) decoder.v;
                final ImageHeaderParser.ImageType imageType = ImageHeaderUtils.getTypeFromBuffer(parsers, byteBuffer);

                // Only animated WebP, and animated AVIF on Android 12+, are handled here
                return (imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP) || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && (imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF));
            }
            default: {
                final InputStream inputStream = (InputStream) o;
                List<ImageHeaderParser> parsers = (List<ImageHeaderParser>) decoder.v;
                ArrayPool byteArrayPool = (ArrayPool) decoder.w;
                // Only the stream path needs the array pool for header reading. The buffer path
                // reads the parsers alone.
                final ImageHeaderParser.ImageType imageType = ImageHeaderUtils.getTypeFromStream(byteArrayPool, inputStream, parsers);

                return (imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP) || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && (imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF));
            }
        }
    }

    @Override
    public Resource decode(Object o, int i, int i1, DecodeOptions options) throws IOException {
        switch (type) {
            case 0: {
                final ByteBuffer byteBuffer = (ByteBuffer) o;
                ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);

                return decoder.m(source, i, i1, options);
            }
            default: {
                final InputStream inputStream = (InputStream) o;
                // The stream is read into a ByteBuffer before a source is made, so both types end
                // in the same decode call.
                ImageDecoder.Source source = ImageDecoder.createSource(StreamUtils.toByteBuffer(inputStream));

                return decoder.m(source, i, i1, options);
            }
        }
    }
}
