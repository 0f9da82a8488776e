/*
 * Labelled context that can test whether it matches another context.
 */
package unnamed;

public interface OperationContext {

    String getLabel();

    boolean matches(OperationContext context);
}
