/*
 * Glide decoder that accepts every File and returns it unchanged, wrapped in a FileResource; the
 * requested width, height and options are ignored.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileLoaderFactory implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(File file, Options decodeOptions) {
        return true;
    }

    @Override
    public Resource<File> decode(File file, int i, int i2, Options decodeOptions) {
        return new FileResource(file);
    }
}
