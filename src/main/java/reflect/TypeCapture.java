package reflect;

/** The purchase code's other name for C.a_2. */
public abstract class TypeCapture<T> extends C.a_2<T> {
}
