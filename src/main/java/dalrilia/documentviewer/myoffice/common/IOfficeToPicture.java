package dalrilia.documentviewer.myoffice.common;

import android.graphics.Bitmap;

public interface IOfficeToPicture {

	/**
	 * A string does not follow a rename or move of that class, so update it by hand.
	 */
	public final static String INSTANCE_CLASS_PATH = "dalrilia.documentviewer.myoffice.officereader.OfficeToPicture";
	/**
	 * VIEW_CHANGING and VIEW_CHANGE_END are the only mode values setModeType documents.
	 */
	public final static byte VIEW_CHANGING = 0;
	public final static byte VIEW_CHANGE_END = 1;

	/**
	 * Define a render mode. mode=VIEW_CHANGING, the view changing,here no
	 * necessary picture. mode=VIEW_CHANGE_END, the view changed,here necessary
	 * picture.
	 */
	public void setModeType(byte mode);

	public byte getModeType();

	public boolean isZoom();

	public Bitmap getBitmap(int width, int height);

	public void callBack(Bitmap bitmap);

	public void dispose();
}
