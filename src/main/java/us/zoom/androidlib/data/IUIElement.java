package us.zoom.androidlib.data;

/**
 * A screen element that deferred UI work runs against.
 */
public interface IUIElement {
}
