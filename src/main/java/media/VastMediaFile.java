package media;

/** The observable base that keyed.KeyedItem extends; RxJava's Observable does the work. */
public abstract class VastMediaFile<T> extends io.reactivex.Observable<T> {
}
