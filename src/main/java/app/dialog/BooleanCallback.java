package app.dialog;

/**
 * Called with the new on or off state after a toggle.
 */
public interface BooleanCallback {

	void onToggle(boolean isOn);

}
