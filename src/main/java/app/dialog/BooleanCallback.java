package app.dialog;

/**
 * Called with the user's choice in a dialog: true to agree, false to decline.
 */
public interface BooleanCallback {

	void onChoice(boolean agreed);

}
