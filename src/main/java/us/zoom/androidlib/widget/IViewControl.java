/*
 * Declares six no-argument view commands: four directional moves, plus zooming in and out.
 */
package us.zoom.androidlib.widget;

public interface IViewControl {
	public void left();
	public void right();
	public void up();
	public void down();
	public void zoomIn();
	public void zoomOut();
}
