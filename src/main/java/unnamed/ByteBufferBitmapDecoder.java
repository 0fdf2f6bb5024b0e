package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
  public final ImageDecoderDelegate bitmapDecoder = new ImageDecoderDelegate();

  @Override
  public boolean handles(ByteBuffer source, DecodeOptions options) {
    // Accepts every buffer; whether it actually holds a decodable image only becomes known when
    // decode runs.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(
      ByteBuffer bitmapSource, int width, int height, DecodeOptions options)
      throws IOException {
    ImageDecoder.Source source = ImageDecoder.createSource(bitmapSource);
    return bitmapDecoder.decode(source, width, height, options);
  }
}
