/*
 * Lets code ask a host to show or dismiss a dialog, choosing its kind with one of the five byte
 * constants.
 */
package dalrilia.documentviewer.myoffice.common;

public interface ICustomDialog {
	public final static byte DIALOGTYPE_PASSWORD = 0;
	public final static byte DIALOGTYPE_ENCODE = 1;
	public final static byte DIALOGTYPE_LOADING = 2;
	public final static byte DIALOGTYPE_ERROR = 3;
	public final static byte DIALOGTYPE_FIND = 4;
	void showDialog(byte d);
	void dismissDialog(byte d);
}
