package unnamed;

import java.io.File;

/**
 * Accepts every file, so this decoder never declines a request.
 */
public class FileLoaderFactory implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(File file, DecodeOptions decodeOptions) {
        return true;
    }

    @Override
    public Resource<File> decode(File file, int i, int i2, DecodeOptions decodeOptions) {
        return new FileResource(file);
    }
}
