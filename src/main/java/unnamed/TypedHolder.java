/*
 * Empty abstract generic base type that carries only its type parameter T.
 */
package unnamed;

public abstract class TypedHolder<T> {
}
