/*
 * Decodes a ByteBuffer into a Bitmap by wrapping it as an ImageDecoder source and handing it to
 * Glide's BitmapImageDecoderResourceDecoder, which receives the requested width, height and
 * options unchanged.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
  public final BitmapImageDecoderResourceDecoder bitmapDecoder = new BitmapImageDecoderResourceDecoder();

  @Override
  public boolean handles(ByteBuffer source, Options options) {
    // Accepts every buffer without inspecting it, so an unsupported format only shows up when
    // decode runs.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(
      ByteBuffer bitmapSource, int width, int height, Options options)
      throws IOException {
    ImageDecoder.Source source = ImageDecoder.createSource(bitmapSource);
    return bitmapDecoder.decode(source, width, height, options);
  }
}
