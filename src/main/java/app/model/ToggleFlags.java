/*
 * Holds two independent flags, both false until set.
 */
package app.model;

public class ToggleFlags {

	public boolean visible;
	
	public boolean enabled;
	
}
