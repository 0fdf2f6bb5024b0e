package unnamed;

public class IdentityTransformation<Z> implements Transformation<Z, Z> {

    public static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    /**
     * One shared instance serves every type; the unchecked cast holds because transform returns
     * its argument unchanged.
     */
    @SuppressWarnings("unchecked")
    public static <Z> Transformation<Z, Z> get() {
        return (Transformation<Z, Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transform(Resource<Z> resource, DecodeOptions options) {
        return resource;
    }
}
