package Comman;

/**
 * Receives the code of the button pressed in an action sheet.
 */
public interface OnActionSheetSelected {
	void onClick(int whichButton);
}
