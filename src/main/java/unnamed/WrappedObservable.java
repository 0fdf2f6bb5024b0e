package unnamed;

/**
 * Declared final, so this Observable subtype cannot be subclassed.
 */
final public class WrappedObservable<T> extends Observable<T>
{
    public WrappedObservable( Source<T> source, Scheduler scheduler )
    {
    }
}
