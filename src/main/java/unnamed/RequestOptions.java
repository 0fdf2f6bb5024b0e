package unnamed;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    /**
     * Shared instance, filled on the first call to I().
     */
    public static RequestOptions A = null;

    /**
     * Builds the instance once, then returns that same object to every caller.
     */
    public static RequestOptions I() {
        if (A == null) {
            A = new RequestOptions().b().a();
        }
        return A;
    }

    public static RequestOptions b(DiskStrategy diskStrategy) {
        return new RequestOptions().a(diskStrategy);
    }

    public static RequestOptions b(Key key) {
        return new RequestOptions().a(key);
    }

    public static RequestOptions b(Class<?> cls) {
        return new RequestOptions().a(cls);
    }
}
