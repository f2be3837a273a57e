/*
 * Byte codes for slide show actions, from beginning and exiting to moving by step or by slide,
 * plus an exit callback.
 */
package dalrilia.documentviewer.myoffice.common;

public interface ISlideShow {
	public final static byte SlideShow_Begin = 0;
	public final static byte SlideShow_Exit = 1;
	public final static byte SlideShow_PreviousStep = 2;
	public final static byte SlideShow_NextStep = 3;
	public final static byte SlideShow_PreviousSlide = 4;
	public final static byte SlideShow_NextSlide = 5;

	public void exit();
}
