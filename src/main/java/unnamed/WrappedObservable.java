package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;

/**
 * Declared final, so this Observable subtype cannot be subclassed.
 */
final public class WrappedObservable<T> extends Observable<T>
{
    public WrappedObservable( ObservableSource<T> source, Scheduler scheduler )
    {
    }

    /**
     * Holds no source, so an observer is only told it is subscribed.
     */
    @Override
    protected void subscribeActual( Observer<? super T> observer )
    {
        observer.onSubscribe( Disposables.empty() );
    }
}
