/*
 * Receives a UiElement, as CommandHandler passes on during UI element updates.
 */
package unnamed;

public interface ElementConsumer {

    void accept(UiElement element);

}
