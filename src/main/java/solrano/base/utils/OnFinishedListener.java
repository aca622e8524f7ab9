/*
 * A callback for finished work; BllObject.get passes itself as result.
 */
package solrano.base.utils;

public interface OnFinishedListener {
	public void finish(Object result);
}
